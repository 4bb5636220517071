// The views of activity_login that LoginActivity names, as the synthetic-view compiler plugin
// would generate them (it does not run in this build).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.garlaria.stix.R

val Activity.edInput: EditText get() = findViewById(R.id.edInput)
val Activity.cardDelete: CardView get() = findViewById(R.id.cardDelete)
val Activity.tbCloseMain: TextView get() = findViewById(R.id.tbCloseMain)
val Activity.tbBack: ImageView get() = findViewById(R.id.tbBack)

// The views of activity_sticker that StickerActivity names, as the synthetic-view compiler plugin
// would generate them (it does not run in this build).
package kotlinx.android.synthetic.main.activity_sticker

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlaria.stix.R

/**
 * Each property calls findViewById on every read, so nothing is cached and the view is found only
 * once the activity's content view holds that id.
 */
val Activity.etIP: EditText get() = findViewById(R.id.etIP)
val Activity.tvNodeName: TextView get() = findViewById(R.id.tvNodeName)
val Activity.tvUsername: TextView get() = findViewById(R.id.tvUsername)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.titleTag: TextView get() = findViewById(R.id.titleTag)
val Activity.tvMust: TextView get() = findViewById(R.id.tvMust)
val Activity.tvDate: TextView get() = findViewById(R.id.tvDate)
val Activity.tvExpiry: TextView get() = findViewById(R.id.tvExpiry)
/**
 * findViewById casts to the declared type, so each type here must match the view's class in the
 * layout.
 */
val Activity.etCount: EditText get() = findViewById(R.id.etCount)
val Activity.print_btn: Button get() = findViewById(R.id.print_btn)
val Activity.tbCloseSticker: TextView get() = findViewById(R.id.tbCloseSticker)
val Activity.tbBackSticker: ImageView get() = findViewById(R.id.tbBackSticker)
val Activity.ivSearchPrinter: ImageView get() = findViewById(R.id.ivSearchPrinter)
/**
 * print_text is read as a LinearLayout, so the view with this id must be a LinearLayout or a
 * subclass of it.
 */
val Activity.print_text: LinearLayout get() = findViewById(R.id.print_text)

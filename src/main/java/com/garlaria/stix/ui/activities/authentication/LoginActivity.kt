/*
 * Shows a numeric PIN keypad and logs the user in with the typed PIN. A saved token skips straight
 * to HomeActivity. Otherwise each keypad tap edits the masked input field, Enter passes the text
 * to login, and the view model's LiveData reply either shows an error or saves the session through
 * preference before moving on.
 */
package com.garlaria.stix.ui.activities.authentication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.garlaria.stix.R
import com.garlaria.stix.modelClasses.BaseModel
import com.garlaria.stix.ui.activities.HomeActivity
import com.garlaria.stix.utils.AsteriskPasswordTransformationMethod
import com.garlaria.stix.viewModels.AuthenticationViewModel
import com.splunk.mint.Mint
import com.galnerio.express.adapters.GenericAdapter
import com.galnerio.express.base.BaseActivity
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), GenericAdapter.OnItemClickListener<Any>,
    View.OnClickListener {
    // Set once in onCreate; login reads it and its loginResponse.
    lateinit var viewModel: AuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        Mint.initAndStartSession(this.application, "YOUR_MINT_API_KEY")

        // finish() does not stop onCreate, so the rest of the setup below still runs for a screen
        // that is closing.
        if (preference.getUserToken().toString().isNotEmpty()) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }

        // ViewModelProvider returns the same instance for this activity across configuration
        // changes, so login state survives rotation.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this).get(AuthenticationViewModel::class.java)
        }
        cardDelete.setOnClickListener(this)
        edInput.setOnClickListener(this)
        tbCloseMain.setOnClickListener { finish() }
        tbBack.setOnClickListener { finishAffinity() }
        // Digits typed are drawn as asterisks while the text itself keeps the real PIN.
        edInput.setTransformationMethod(AsteriskPasswordTransformationMethod())
        // Keep the system keyboard hidden; the on-screen keypad is used instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edInput.showSoftInputOnFocus = false
        } else {
            try {
                // Looks up the same setter by name for older SDKs; any lookup or call failure is
                // swallowed and the system keyboard may then appear.
                val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(edInput, false)
            } catch (e: Exception) {
                // ignore
            }
        }
    }


    /**
     * Results arrive through loginResponse, observed once for all attempts. A null value only
     * hides the progress bar, and a reply without a user (a wrong PIN) shows its message.
     * Otherwise the token and username are saved before HomeActivity starts, so the next launch
     * skips this screen.
     */
    fun login(pin: String) {
        showProgressBar()
        viewModel.login(pin)
        // Adding the observer only when none is active keeps repeated Enter presses from stacking
        // observers, which would repeat toasts and HomeActivity starts. A value the view model has
        // already set is still delivered to a new observer.
        if (!viewModel.loginResponse.hasActiveObservers()) viewModel.loginResponse.observe(this, {
            if (it == null) {
                hideProgressBar()
                return@observe
            }
            hideProgressBar()
            if (it.`object` == null) {
                showToast(it.message)
                return@observe
            }
            preference.setUserToken(it.`object`?.api_token)
            preference.setUserName(it.`object`?.username)
            // The toast shows the reply's status field, not its message.
            showToast(it.status)
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        })
    }

    // Only a BaseModel at position 0 reacts; every other item is ignored.
    override fun onItemClick(view: View?, position: Int, `object`: Any) {
        if (`object` is BaseModel) {
            if (position == 0) {
                showToast(`object`.name)
            }
        }
    }

    override fun onBackPressed() {
        // Closes this task's activities, so Back leaves the app rather than returning to an
        // earlier screen.
        finishAffinity()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.cardOne -> {
                edInput.append("1")
            }
            R.id.cardTwo -> {
                edInput.append("2")
            }
            R.id.cardThree -> {
                edInput.append("3")
            }
            R.id.cardFour -> {
                edInput.append("4")
            }
            R.id.cardFive -> {
                edInput.append("5")
            }
            R.id.cardSix -> {
                edInput.append("6")
            }
            R.id.cardSeven -> {
                edInput.append("7")
            }
            R.id.cardEight -> {
                edInput.append("8")
            }
            R.id.cardNine -> {
                edInput.append("9")
            }
            R.id.cardZero -> {
                edInput.append("0")
            }
            R.id.cardDelete -> {
                // For example, "123" becomes "12"; setText puts the cursor at the start, so
                // setSelection moves it back to the end for the next append.
                val textString = edInput.text.toString()
                if (textString.isNotEmpty()) {
                    edInput.setText(textString.substring(0, textString.length - 1))
                    edInput.setSelection(edInput.text.length)
                }
            }
            R.id.cardEnter -> {
                // An empty field shows an inline error and never reaches login.
                if (edInput.text.isNotEmpty()) {
                    login(edInput.text.toString())
                } else {
                    edInput.error = "Field Empty"
                }

            }

        }
    }
}

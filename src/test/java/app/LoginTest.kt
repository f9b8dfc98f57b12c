/*
 * Robolectric tests drive the login screens against the local SdkServer, with MobclickAgent
 * shadowed to record analytics events as strings. Before each test, LoginManager is initialised
 * with the application, a login callback that stores the uid is installed, and a
 * PasswordLoginActivity is set up. passwordLogin checks the empty-password toast and then the side
 * effects of a first login. autoLogin puts encrypted credentials on the clipboard and checks that
 * LoginManager.autoLogin accepts them only once.
 */
package app

import android.content.*
import android.util.Base64
import android.view.ViewGroup
import app.sdk.session.LoginManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.xqhy.gamesdk.callback.ILoginCallback
import com.xqhy.gamesdk.login.bean.LoginBean
import com.xqhy.gamesdk.login.view.*
import com.xqhy.gamesdk.ui.realname.RealNameActivity
import com.xqhy.gamesdk.utils.bean.RoleBean
import javax.crypto.*
import javax.crypto.spec.*
import org.junit.Assert.assertEquals
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import stubs.SdkServer

/**
 * Replaces MobclickAgent.onEvent so that each event is stored as the id followed by the map's
 * toString, for example __login{userid=u-bob}.
 */
@Implements(MobclickAgent::class)
object ShadowMobclickAgent {
    val events = mutableListOf<String>()

    @Implementation @JvmStatic
    fun onEvent(context: Context, id: String, map: Map<String, String>) { events += "$id$map" }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMobclickAgent::class])
class LoginTest {
    var uid = ""
    val app = RuntimeEnvironment.getApplication()
    lateinit var host: PasswordLoginActivity

    @Before
    fun start() {
        LoginManager.init(app)
        LoginManager.loginCallback = object : ILoginCallback { override fun loginSuccess(loginBean: LoginBean) { uid = loginBean.getUid() } }
        host = Robolectric.buildActivity(PasswordLoginActivity::class.java).setup().get()
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper so HttpClient's posted callbacks
     * run. It never fails on timeout; the asserts that follow report the failure.
     */
    fun await(done: () -> Boolean) = repeat(500) { if (!done()) Thread.sleep(10).also { ShadowLooper.idleMainLooper() } }

    /**
     * Fills both fields, then clicks the third child of their parent, which is the login button.
     */
    fun login(account: String, password: String) {
        PasswordLoginActivity.getAccountEdit(host).setText(account)
        PasswordLoginActivity.getPasswordEdit(host).setText(password)
        (PasswordLoginActivity.getAccountEdit(host).parent as ViewGroup).getChildAt(2).performClick()
    }

    @Test
    fun passwordLogin() {
        login("bob", "")
        // An empty password must be rejected with a toast before any request is made.
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast())
        login("bob", "pw")
        // Waits until the callback has set uid and UMConfigure has an app key.
        await { uid != "" && UMConfigure.sAppkey != null }
        // The stub sends X-Token token-bob and bind_phone 1, so the token is saved and the
        // bind-phone dialog shows. The app key "key-" matches a stub reply to a request without an
        // account parameter.
        assertEquals(listOf("u-bob", true, "token-bob", "pw", true, "key-", "uMengEvt"), listOf(uid, host.isFinishing, LoginManager.getTokenHeaders()["X-Token"],
            app.getSharedPreferences("sp_save_account", Context.MODE_PRIVATE).getString("bob", null), ShadowAlertDialog.getLatestAlertDialog() != null, UMConfigure.sAppkey, UMConfigure.sChannel))
        LoginManager.reportCreateRole(RoleBean("hero"))
        // Because this is bob's first request, the stub returns is_register 1, so the register
        // event comes before the login event.
        assertEquals(listOf("__register{userid=u-bob}", "__login{userid=u-bob}", "__create_role{role=hero}"), ShadowMobclickAgent.events.takeLast(3))
    }

    @Test
    fun autoLogin() {
        // Encrypts with the same key as SdkUtils, so the clipboard text decrypts to the JSON
        // below.
        val cipher = Cipher.getInstance("AES").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec("xqhy.gamesdk.key".toByteArray(), "AES")) }
        val text = Base64.encodeToString(cipher.doFinal("""{"account":"minor1","password":"pw"}""".toByteArray()), 3)
        val clip = app.getSystemService("clipboard") as ClipboardManager
        val callback = LoginManager.loginCallback!!
        clip.text = "hello"
        // Clipboard text that does not decrypt is refused and left in place.
        assertEquals(false to "hello", LoginManager.autoLogin(host, callback) to "${clip.text}")
        clip.text = text
        // The first call accepts the data and the second refuses it, so clipboard credentials are
        // used once.
        assertEquals(true to false, LoginManager.autoLogin(host, callback) to LoginManager.autoLogin(host, callback))
        // Starts the AutoLoginActivity from the intent that autoLogin launched, so its pre-filled
        // form submits.
        Robolectric.buildActivity(AutoLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        await { uid != "" }
        val realName = shadowOf(app).nextStartedActivity
        // For account minor1 the stub returns age_status 0, and login then starts RealNameActivity
        // with the LoginBean under the extra "data".
        assertEquals(RealNameActivity::class.java.name to "u-minor1", realName.component!!.className to (realName.getSerializableExtra("data") as LoginBean).getUid())
    }

    /**
     * The stub server is started once for the whole class, before any test runs.
     */
    companion object { @BeforeClass @JvmStatic fun startServer() { SdkServer.start() } }
}

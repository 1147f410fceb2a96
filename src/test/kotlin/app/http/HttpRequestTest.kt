package app.http

import android.os.Looper
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.CodeThrowable
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.model.RechargeRepository
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import utils.ContextUtils
import utils.JsonUtils
import utils.MessageCacheUtil

/** A model's request through app.http to the server stand-in, and back to its caller. */
@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {
    private val server = StandInServer.shared()

    init {
        ContextUtils.init(RuntimeEnvironment.getApplication())
    }

    /** Runs the main looper until the answer is in (requests run on a worker thread). */
    private fun <T> await(send: (MutableList<T>) -> Unit): T {
        val results = mutableListOf<T>()
        send(results)
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return results.single()
    }

    /** The VIP renewal item as VipTimeDialog loads it: the item, or the error. */
    private fun rechargeItem(): Any = await { results ->
        RechargeRepository.getRechargeItemSingle().subscribe(object : SingleObserver<RechargeBean.RechargeItemBean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(item: RechargeBean.RechargeItemBean) {
                results.add(item)
            }

            override fun onError(e: Throwable) {
                results.add(e)
            }
        })
    }

    @Test
    fun theRechargeItemComesBackFromTheServer() {
        // A device login, kept the way the login screen keeps it; its token goes with the request.
        val login = await<String> { results ->
            HttpRequest.builder().url("login/device").raw("device-a").listener { results.add(it) }.delete().post()
        }
        MessageCacheUtil.put("login_user_token", login)

        val item = rechargeItem() as RechargeBean.RechargeItemBean

        assertEquals("vip_month", item.iapProductId)
        assertEquals("$", item.channelList[0].price.symbol)
        assertEquals(9.99, item.channelList[0].price.money, 0.0)
    }

    @Test
    fun aFailedRequestReachesTheCallerWithTheServersMessage() {
        MessageCacheUtil.put("login_user_token", "")

        val error = rechargeItem() as CodeThrowable

        assertEquals(StandInServer.NOT_LOGGED_IN, error.code)
        assertEquals("Please log in", JsonUtils.fromJson(error.message, BaseBean::class.java).msg)
    }
}

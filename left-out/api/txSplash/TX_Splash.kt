/*
 * Fetches a splash ad and shows it inside the given view group, passing the SDK's load, present,
 * click, dismiss and failure events on to an optional listener. If the SDK asks for a download
 * confirmation, a dialog is shown, and cancelling it is reported to the listener as a dismissal.
 */
package api.txSplash

import android.content.Context
import android.view.ViewGroup

import api.download.DownloadApkConfirmDialog
import api.download.DownloadConfirmHelper

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash : Splash_API_TX() {

    /**
     * The ad's context is taken from the view. If the listener is null, every event is dropped.
     */
    override fun SplashTx(view: ViewGroup, adposid: String, listener: Splash_API_TX.SplashListener?) {
        // Forwards the SDK splash callbacks to the caller's listener
        val splashListener = object : SplashADListener {
            override fun onADDismissed() {
                listener?.onDismissed()
            }

            override fun onNoAD(adError: AdError?) {
                // The error code is forwarded as text; a null error gives a null code and message.
                listener?.onFailed(adError?.errorCode?.toString(), adError?.errorMsg)
            }

            override fun onADPresent() {
                listener?.onPresent()
            }

            override fun onADClicked() {
                listener?.onClick()
            }

            // Countdown ticks are ignored.
            override fun onADTick(millisUntilFinished: Long) {
            }

            // Exposure is not forwarded: the listener has no callback for it.
            override fun onADExposure() {
            }

            override fun onADLoaded(expireTimestamp: Long) {
                listener?.onLoaded()
            }
        }
        val context: Context = view.context
        // The last argument is the SDK's fetch delay in milliseconds.
        val splashAD = SplashAD(context, adposid, splashListener,5000)
        splashAD.setDownloadConfirmListener { activity, currentDownloadConfirmStatus, apkInfo, confirmCallBack ->
            val dialog =
                DownloadApkConfirmDialog(activity, DownloadConfirmHelper.getApkJsonInfoUrl(apkInfo), confirmCallBack,
                    object : DownloadApkConfirmDialog.TXDownloadConfirmCallBack {
                        override fun onConfirm() {
                        }

                        // Cancelling the download is reported the same way as the ad closing.
                        override fun onCancel() {
                            listener?.onDismissed()
                        }
                    })
            // The install tip appears only when bit 0x100 is set, so status 0x101 shows it and
            // 0x001 does not.
            if ((currentDownloadConfirmStatus and 0x100) != 0) {
                dialog.setInstallTip()
            }
            dialog.show()
        }
        // Fetching and showing happen in this one call, so both listeners are attached before it.
        splashAD.fetchAndShowIn(view)
    }

}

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
     * Loads a splash ad into view and forwards its events to listener; a null listener still shows
     * the ad.
     */
    override fun SplashTx(view: ViewGroup, adposid: String, listener: Splash_API_TX.SplashListener?) {
        // Forwards the SDK splash callbacks to the caller's listener
        val splashListener = object : SplashADListener {
            override fun onADDismissed() {
                listener?.onADDismissed()
            }

            override fun onNoAD(adError: AdError?) {
                // Only the message is forwarded, not the error code; a null error gives a null
                // message.
                listener?.onNoAD(adError?.errorMsg)
            }

            override fun onADPresent() {
                listener?.onADPresent()
            }

            override fun onADClicked() {
                listener?.onADClicked()
            }

            // Countdown ticks are not forwarded.
            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onADExposure() {
                listener?.onADExposure()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                // The expiry timestamp is dropped.
                listener?.onADLoaded()
            }
        }
        val context: Context = view.context
        val splashAD = SplashAD(context, adposid, splashListener,5000)
        splashAD.setDownloadConfirmListener { activity, currentDownloadConfirmStatus, apkInfo, confirmCallBack ->
            val dialog =
                DownloadApkConfirmDialog(activity, DownloadConfirmHelper.getApkJsonInfoUrl(apkInfo), confirmCallBack,
                    object : DownloadApkConfirmDialog.TXDownloadConfirmCallBack {
                        override fun onConfirm() {
                        }

                        override fun onCancel() {
                            // Cancelling the download dialog is reported as a dismissal, so the
                            // caller handles it like the splash closing.
                            listener?.onADDismissed()
                        }
                    })
            if ((currentDownloadConfirmStatus and 0x100) != 0) {
                dialog.setInstallTip()
            }
            dialog.show()
        }
        splashAD.fetchAndShowIn(view)
    }

}

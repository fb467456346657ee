// Stand-in for the Toutiao banner front of the ad SDK: the listener that a banner load reports to.
package api.banner;

public abstract class Banner_API_TT {

    public interface TTBannerListener {
        void onError(int code, String message);

        void onDislike();

        void onLoad(int width);

        void onObShow(int code);

        void onObClicked(int code);

        void onRenderFail(String message, int code);

        void onRenderSuccess();
    }
}

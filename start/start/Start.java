/*
 * The start: Robolectric is this Android app's host here. With no job it starts the stand-in server
 * (stubs/standin), points the base-URL settings at it and runs the app as Android would:
 * CocosApplication from the manifest, then the launcher SplashAppActivity, until the splash ends.
 * With a job name it runs one library job on a plain Activity instead. It prints what a user would
 * see and what happened, and writes a PNG of the screen to target/. No assertions: not a test.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.theone.https.TheoneApiFactory;
import com.common.theone.interfaces.common.model.VersionUpdateModel;
import com.common.theone.utils.device.DeviceUtil;
import com.ixmebex.analytics.network.entity.ResultBean;
import com.ixmebex.libs.netlib.RxHttpUtils;
import com.ixmebex.login.net.ApiServices;
import com.ixmebex.update.UpdateDialogActivity;
import com.ixmebex.validate.ThoneLoadingDialog;
import com.ixmebex.validate.ThoneTipDialog;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.style.ad.BaseStyleAd;
import com.torrivio.sdk.style.ad.DNativeCustomAd;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

import org.cocos2dx.javascript.SplashAppActivity;
import org.cocos2dx.javascript.constants.AdConstants;
import org.cocos2dx.javascript.utils.SwitchUtils;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies Android to a plain JUnit run. Native graphics lets screen() draw
 * real pixels into the PNG. The lazy application lets run() set the base URLs before the
 * application starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * JUnitCore builds the class itself and takes no arguments, so the job travels in a system
     * property; with no argument, the job is app.
     */
    public static void main(String[] args) {
        System.setProperty("start.job", args.length > 0 ? args[0] : "app");
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the single test passed, after the traces of any failures
        // are printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Read in run(); it picks the branch and also names the PNG file.
     */
    private String job;
    /**
     * The window that screen() draws when no dialog is showing; the update job replaces it with
     * the dialog activity.
     */
    private Activity activity;
    /**
     * Set by a load failure, a close or a time-over; runLooper stops early once it is true, but
     * runApp's loop never checks it.
     */
    private boolean done;
    /**
     * Set only by the showinfo job; while it is null, onAdShow prints no show info.
     */
    private BaseStyleAd<?> showInfoAd;

    @Test
    public void run() throws Exception {
        job = System.getProperty("start.job", "app");
        String baseUrl = StandInServer.start();
        System.out.println("stand-in server: " + baseUrl);
        AdApiFactory.baseUrl = baseUrl;
        // Both are set before getApplication() below, so the application's startup requests go to
        // the server.
        TheoneApiFactory.baseUrl = baseUrl;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // done is still false here, so this always runs the full 3000 ms to let the pre-config
        // arrive before the switches are printed.
        runLooper(3000);
        System.out.println("pre-config switches: splash=" + SwitchUtils.isShowSplash() + " banner=" + SwitchUtils.isShowBanner()
                + " insert=" + SwitchUtils.isShowInsert() + " reward=" + SwitchUtils.isShowReward() + " native=" + SwitchUtils.isShowNative());
        if ("app".equals(job)) {
            runApp(app);
        } else {
            // Library jobs use a bare Activity, so no app screen is mixed into what they show.
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            runJob();
            // Up to 15000 ms of looper time for the job's events, ended sooner by a close, a
            // time-over or a load failure; then the final screen is taken.
            runLooper(15000);
            screen();
        }
    }

    private void runApp(Application app) throws Exception {
        activity = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        screen();
        // Up to 200 steps of 100 ms, ending once the splash finishes; listener events play no part
        // in this loop.
        for (int t = 0; t < 20000 && !activity.isFinishing(); t += 100) {
            step();
        }
        screen();
        // The application's shadow records the intent of whichever activity was started next, or
        // null if none was.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("activity opened next: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    private void runJob() throws Exception {
        final FrameLayout container = new FrameLayout(activity);
        // The container is the content view so that views shown into it appear in screen() output
        // and the PNG.
        activity.setContentView(container);
        switch (job) {
            case "interstitial":
                final com.torrivio.sdk.style.ad.DInterstitialAd interstitial = TorriVioService.interstitialAd(AdConstants.INSERT_ID);
                // Each ad job requests first and shows only from onAdLoaded through loaded(); on a
                // failure nothing is shown, and done ends the wait.
                interstitial.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        interstitial.showAd(activity, listener(OnAdEventListener.class));
                    }
                }));
                break;
            case "fullscreen":
                final com.torrivio.sdk.style.ad.DFullScreenVideoAd full = TorriVioService.fullScreenVideoAd(AdConstants.FULL_VIDEO_ID);
                full.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        full.showAd(activity, listener(OnVideoAdListener.class));
                    }
                }));
                break;
            case "reward":
                final com.torrivio.sdk.style.ad.DRewardVideoAd reward = TorriVioService.rewardVideoAd(AdConstants.REWORD_VIDEO_ID);
                reward.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        reward.showAd(activity, listener(OnVideoAdListener.class));
                    }
                }));
                break;
            case "native":
            case "native-lt":
                // native and native-lt share the request and show path; only the service factory
                // differs.
                final com.torrivio.sdk.style.ad.DNativeAd nativeAd = "native".equals(job)
                        ? TorriVioService.nativeAd(AdConstants.NATIVE_ID) : TorriVioService.nativeLtAd(AdConstants.NATIVE_ID);
                nativeAd.setAdSize(300, 200).requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        nativeAd.showAd(activity, container, listener(OnAdEventListener.class));
                    }
                }));
                break;
            case "custom":
            case "custom-lt":
                // The custom jobs show directly with no request step, binding clicks to the title
                // TextView in the custom view.
                final DNativeCustomAd custom = "custom".equals(job)
                        ? TorriVioService.customNativeAd("csj_native_custom") : TorriVioService.customNativeLtAd("csj_native_custom");
                LinearLayout customView = new LinearLayout(activity);
                TextView title = new TextView(activity);
                customView.addView(title);
                custom.setCustomView(customView).setClickViewList(Arrays.<View>asList(title))
                        .showAd(activity, container, listener(OnNativeCustomAdListener.class));
                break;
            case "banner":
                final com.torrivio.sdk.style.ad.DBannerAd banner = TorriVioService.bannerAd(AdConstants.BANNER_ID);
                banner.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        banner.showAd(activity, container, listener(OnAdEventListener.class));
                    }
                }));
                break;
            case "banner-nt":
                final com.torrivio.sdk.style.ad.DBannerNtAd bannerNt = TorriVioService.bannerNtAd("kw_banner");
                bannerNt.setRefreshTime(6000).requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        bannerNt.showAd(activity, container, listener(OnAdEventListener.class));
                    }
                }));
                break;
            case "draw":
                final com.torrivio.sdk.style.ad.DDrawNativeAd draw = TorriVioService.drawNativeAd("csj_draw");
                draw.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        draw.showAd(activity, container, listener(OnAdEventListener.class));
                    }
                }));
                break;
            case "splash":
                // The splash is shown without a separate request, with a timeout of 5000.
                TorriVioService.splashAd(AdConstants.SPLASH_ID).setTimeOut(5000)
                        .showAd(activity, container, listener(OnSplashAdEventListener.class));
                break;
            case "showinfo":
                final com.torrivio.sdk.style.ad.DFullScreenVideoAd shown = TorriVioService.fullScreenVideoAd("csjm_fullscreen");
                shown.requestAd(activity, loaded(new Runnable() {
                    public void run() {
                        shown.showAd(activity, listener(OnVideoAdListener.class));
                        // showInfoAd is assigned after showAd returns, so show info prints only if
                        // onAdShow arrives later and not during the showAd call.
                        showInfoAd = shown;
                    }
                }));
                break;
            case "update":
                VersionUpdateModel model = new VersionUpdateModel();
                model.setMessage("1. 修复已知问题");
                model.setUpdateUrl(TheoneApiFactory.baseUrl + "files/update.apk");
                Intent intent = new Intent(activity, UpdateDialogActivity.class).putExtra("update_data", model);
                // The update dialog is its own activity, built with the model in its intent, and
                // it replaces activity so that screen() and the installer check look at it.
                activity = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
                screen();
                activity.findViewById(com.common.theone.R.id.tv_start_update).performClick();
                // 5000 ms of looper time after the start-update click for the download from the
                // server's files path.
                runLooper(5000);
                // Read from the dialog activity's shadow; null is printed when no installer was
                // started.
                Intent installer = shadowOf(activity).getNextStartedActivity();
                System.out.println("installer intent: " + installer + " type=" + (installer == null ? null : installer.getType()));
                break;
            case "loading":
                // The dialog is left showing; the final screen after run's runLooper captures it.
                new ThoneLoadingDialog(activity).show("加载中");
                break;
            case "tip":
                new ThoneTipDialog(activity).show("提示");
                screen();
                runLooper(3500);
                // Prints whether the tip dialog is still showing after 3.5 s of looper time,
                // leaving it to the reader what that means.
                System.out.println("tip dialog showing after 3.5 s: " + ShadowDialog.getLatestDialog().isShowing());
                break;
            case "device":
                System.out.println("android id: " + DeviceUtil.getAndroidId(activity, true));
                // getUdid is called twice so the output shows whether it is stable across calls.
                System.out.println("udid: " + DeviceUtil.getUdid() + " (again: " + DeviceUtil.getUdid() + ")");
                System.out.println("imei: " + DeviceUtil.getImei(activity));
                break;
            case "login":
                // Builds the login service on the server's base URL and blocks for the first
                // result of each call.
                ApiServices api = RxHttpUtils.createApi(TheoneApiFactory.hostName, TheoneApiFactory.baseUrl, ApiServices.class);
                java.util.Map<String, Object> query = new java.util.HashMap<>();
                query.put("phone", "13800000000");
                ResultBean result = api.loginApi("user/login.do", query).blockingFirst();
                System.out.println("loginApi: code=" + result.getCode() + " msg=" + result.getMsg() + " data=" + result.getData());
                // The POST variant sends its fields as a map of plain-text RequestBody parts.
                java.util.Map<String, okhttp3.RequestBody> parts = new java.util.HashMap<>();
                parts.put("code", okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "8866"));
                result = api.loginApiPost("user/loginPost.do", parts).blockingFirst();
                System.out.println("loginApiPost: code=" + result.getCode() + " msg=" + result.getMsg() + " data=" + result.getData());
                break;
            default:
                System.out.println("unknown job " + job);
        }
    }

    private void showInfo(BaseStyleAd<?> ad) {
        com.torrivio.sdk.data.entity.AdShowInfo info = ad.getAdShowInfo();
        // A null show info prints as null rather than as its fields.
        System.out.println("show info: " + (info == null ? null : "platform=" + info.getPlatform() + " posId=" + info.getPosId()
                + " switchOn=" + info.isSwitchOn() + " probability=" + info.getProbability() + " gmPlatform=" + info.getGmPlatform()));
    }

    /** A request listener that prints and runs the show once loaded. */
    private OnAdRequestListener loaded(final Runnable show) {
        return new OnAdRequestListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("event onAdLoaded");
                // The show runs inside the load callback, on whatever thread delivers onAdLoaded.
                show.run();
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                System.out.println("event onAdLoadFail " + code + " " + msg);
                // A failed load has no close event to end the run, so this ends it.
                done = true;
            }
        };
    }

    /** Any listener interface: prints each event; a close or time-over ends the run. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // A dynamic proxy implements any listener interface with one handler that logs every call.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods reach the handler too, so they are answered here: equals is
                    // identity, hashCode is 0 and toString is the interface name, since a null
                    // return would break equals and hashCode.
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
                }
                // args is null for methods with no parameters, so only the name is printed.
                System.out.println("event " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                if (method.getName().equals("onAdShow")) {
                    // The screen is captured at show time, while the ad is on screen.
                    screen();
                    if (showInfoAd != null) {
                        showInfo(showInfoAd);
                    }
                }
                if (method.getName().equals("onAdClose") || method.getName().equals("onAdTimeOver")) {
                    // Only close and time-over end a run; a click or render event leaves it going.
                    done = true;
                }
                return null;
            }
        });
    }

    /** Runs the main looper, with the network and the clock, for up to millis of looper time. */
    private void runLooper(long millis) throws InterruptedException {
        // Works in 100 ms steps, e.g. 15000 gives at most 150 steps, and stops at the first step
        // after done turns true.
        for (long t = 0; t < millis && !done; t += 100) {
            step();
        }
    }

    private void step() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The real-time sleep lets other threads, such as network calls, finish and post their
        // results before the next idle.
        Thread.sleep(20);
    }

    /** Prints the view tree of the screen on top and writes its PNG to target/. */
    private void screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is drawn only while it is still showing; otherwise the activity's
        // window is drawn, so an interstitial or tip lands in the PNG.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("screen (" + (dialog != null && dialog.isShowing() ? "dialog" : activity.getClass().getSimpleName()) + "):");
        print(root, "  ");
        try {
            // A root of zero size is not laid out yet and is skipped, since createBitmap rejects a
            // width or height of zero.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The name depends only on the job, so each call overwrites the file and the last
                // screen taken wins.
                File png = new File("target", "start-" + job + ".png");
                png.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screen written to " + png.getPath());
            }
        } catch (Exception e) {
            // Drawing or writing errors are printed, not thrown, so the run goes on.
            System.out.println("no PNG: " + e);
        }
    }

    private void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // The resource entry name is used when the id resolves; ids with no resource entry
                // throw, and fall back to the raw number.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Nothing is printed for visible views; only gone or invisible views are marked.
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getName() + id + text + visibility);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of the tree adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

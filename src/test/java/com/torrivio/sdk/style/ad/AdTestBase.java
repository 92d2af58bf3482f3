/*
 * Base for the Robolectric ad tests. One dynamic proxy implements every listener interface and
 * appends each call, as shaped by record, to events. setUp points AdApiFactory at the server,
 * initialises TorriVioSDK and provides an Activity whose content is a FrameLayout container. await
 * drives the main looper until a named event arrives. clickAndClose and play take a shown ad
 * through click, playback and close, then compare the recorded events.
 */
package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.callback.OnLoadAdConfigCallback;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Support of the ad tests: the stand-in server, an activity with a container, and one listener of every kind that records its calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdTestBase {

    /**
     * Every recorded callback in call order. JUnit creates a new instance for each test, so each
     * test starts with an empty list.
     */
    protected final List<String> events = new ArrayList<>();
    /**
     * A single object serves as every listener kind, so the calls of all of them land in one list
     * in their true order.
     */
    protected final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OnVideoAdListener.class,
            OnAdEventListener.class, OnSplashAdEventListener.class, OnNativeCustomAdListener.class,
            OnAdRequestListener.class, OnLoadAdConfigCallback.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            // toString, equals and hashCode are answered by the handler object itself and are not
            // recorded, so printing or comparing the proxy leaves events unchanged.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // A null from record drops the call, letting subclasses filter calls out.
            String call = record(method.getName(), args);
            if (call != null) {
                events.add(call);
            }
            return null;
        }
    });
    /**
     * Typed views of the same proxy, for passing to the ad APIs.
     */
    protected final OnVideoAdListener video = (OnVideoAdListener) listener;
    protected final OnAdEventListener event = (OnAdEventListener) listener;
    protected final OnSplashAdEventListener splash = (OnSplashAdEventListener) listener;
    /** how far each round of await moves the main looper's clock, in ms */
    protected long clockStep;
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void setUp() {
        // The base URL is set before TorriVioSDK.init, so requests made from then on go to this
        // server.
        AdApiFactory.baseUrl = StandInServer.start();
        TorriVioSDK.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** what a call is recorded as (null: not at all): its name */
    protected String record(String name, Object[] args) {
        // By default a call is recorded as its bare method name, and its arguments are ignored.
        return name;
    }

    /** runs the main looper until the event came (the config comes from the stand-in server) */
    protected void await(String name) throws InterruptedException {
        // Up to 1000 rounds, each advancing the main looper by clockStep ms and sleeping 5 ms so
        // work on other threads can deliver. clockStep is 0 unless a subclass sets it, which makes
        // a round run only the tasks already due.
        for (int i = 0; i < 1000 && !events.contains(name); i++) {
            ShadowLooper.idleMainLooper(clockStep, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // On failure, the message lists the events that did arrive.
        assertTrue(events + " lacks " + name, events.contains(name));
    }

    protected static View dialog() {
        // The decor view of the latest dialog's window: the root that button() searches.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** clicks the ad, lets a video play out, closes it */
    protected static void clickAndClose(View ad) {
        // The ad view must contain views tagged "ad" and "close". Three seconds of looper time
        // between the click and the close let a video finish.
        ad.findViewWithTag("ad").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ad.findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** after the show: checks the loader, clicks the ad, lets a video play out, closes it, checks the events */
    protected void play(BaseStyleAd<?> ad, Class<?> loader, View view, String... expected) {
        // getCurrentLoader tells which loader served the show, and it must be an instance of the
        // given class.
        assertTrue(loader.isInstance(ad.mAdLoadManager.getCurrentLoader()));
        clickAndClose(view);
        // The whole event list must match in order. It is then cleared, so the next round starts
        // empty.
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }
}

/*
 * Tests how VosMSCallCallback turns a response body into either a success or an error, and which
 * toast text each failure shows. Each test builds callbacks through callback(), whose hooks append
 * to the shared calls list. The tests can therefore assert the exact order of hook calls as one
 * string, next to the latest toast.
 */
package simi.android.microsixcall.http;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The success rule every server call rests on, and the texts shown on each failure. */
@RunWith(RobolectricTestRunner.class)
public class VosMSCallCallbackTest {
    /**
     * Records hook calls in order. JUnit makes a new test instance for each test method, so the
     * list starts empty in every test and collects the calls from all callbacks made within that
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    private VosMSCallCallback callback(String alert) {
        return new VosMSCallCallback(alert) {
            @Override
            public void onDataSuccess(String object) {
                calls.add("success:" + object);
            }

            @Override
            public void onDataError(JSONObject error) {
                // Calls the base error handling before recording, so whatever the base class does
                // on error still happens under test.
                super.onDataError(error);
                calls.add("error");
            }

            @Override
            public void onDataProcessed() {
                calls.add("processed");
            }
        };
    }

    @Test
    public void msgZeroIsSuccess() {
        // A msg of "0" counts as success, and the whole raw body, not just a field, is passed to
        // onDataSuccess.
        callback("x").onResponse("{\"msg\":\"0\",\"token\":\"t\"}");
        assertEquals("[success:{\"msg\":\"0\",\"token\":\"t\"}, processed]", calls.toString());
        // The success path shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalShowsTypeThenMsgThenAlert() {
        // The text to show is chosen by precedence. A present type wins, and here msg is "1".
        callback("稍后再试").onResponse("{\"msg\":\"1\",\"type\":\"验证码错误\"}");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With no type, a msg other than "0" or "1" is itself the text to show.
        callback("稍后再试").onResponse("{\"msg\":\"余额不足\"}");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // With msg "1" and no type, the alert given to the constructor is shown.
        callback("稍后再试").onResponse("{\"msg\":\"1\"}");
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        // Every failure calls onDataError and then onDataProcessed, once per response, giving
        // three pairs here.
        assertEquals("[error, processed, error, processed, error, processed]", calls.toString());
    }

    @Test
    public void bodyThatIsNotJsonAndNetworkFailureAreErrors() {
        // A body that is not JSON gives a fixed text and ignores the null alert.
        callback(null).onResponse("<html>");
        assertEquals("当前网络不稳定无法正常获取数据，请稍候再试", ShadowToast.getTextOfLatestToast());
        // A transport failure gives a different fixed text from the one for a bad body, even when
        // the error is null.
        callback(null).onErrorResponse(null);
        assertEquals("当前网络不稳定或无法连接，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals("[error, processed, error, processed]", calls.toString());
    }
}

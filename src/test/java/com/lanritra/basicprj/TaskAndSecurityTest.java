/*
 * Runs LoadTask and ValidatedLoadTask with a scripted RequestCallBack. It pins down the status
 * code and message for each outcome: success, refusal by the server, a null result, a thrown
 * error, no network, a failing callback and a cancelled task. It also checks RsaSigner's
 * signatures with the JDK's Signature, and round-trips its encode, encrypt and keyed-encrypt
 * wrappers. It does not extend SdkTestBase, so no server runs, and channelType is set back to 0 by
 * hand after being changed.
 */
package com.lanritra.basicprj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.lanritra.basicprj.base.LoadTask;
import com.lanritra.basicprj.base.ValidatedLoadTask;
import com.lanritra.basicprj.bean.response.ResultWrapper;
import com.lanritra.basicprj.callback.RequestCallBack;
import com.lanritra.basicprj.common.CsdkContants;
import com.lanritra.basicprj.common.SdkRuntimeConfig;
import com.lanritra.basicprj.security.RsaSigner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;

/** The load tasks' status rules, and RsaSigner with the CryptoUtils wrappers. */
@RunWith(RobolectricTestRunner.class)
public class TaskAndSecurityTest {

    /** Answers with the given result (or throws the error) and notes the responses. */
    static class Request implements RequestCallBack {
        /**
         * A ResultWrapper to return, an Exception to throw from doInBackground, or null.
         */
        final Object answer;
        /**
         * Counts onResponse calls, so tests can see a second response or none.
         */
        int responses;
        int code;
        String msg;
        Object result;
        /**
         * Makes the first onResponse throw after recording, to show how a task treats a failing
         * callback.
         */
        boolean throwOnFirstResponse;

        Request(Object answer) {
            this.answer = answer;
        }

        @Override public void onPreExecute() { }

        @Override
        public ResultWrapper doInBackground() throws Exception {
            if (answer instanceof Exception) {
                throw (Exception) answer;
            }
            return (ResultWrapper) answer;
        }

        @Override
        public void onResponse(int code, String msg, Object result) {
            responses++;
            this.code = code;
            this.msg = msg;
            this.result = result;
            // The fields are set before the throw, so a second response overwrites them.
            if (throwOnFirstResponse && responses == 1) {
                throw new IllegalStateException("game callback failed");
            }
        }
    }

    private static ResultWrapper answer(String state, String errcMsg) throws Exception {
        // The server's JSON answer, reduced to state and errcMsg.
        return new ResultWrapper(new JSONObject(Map.of("state", state, "errcMsg", errcMsg)).toString());
    }

    private static Request run(AsyncTask<Void, Void, Integer> task, Request request) throws Exception {
        // get() blocks until the background work ends; idling the main looper then runs the task's
        // queued main-thread steps, which deliver the response.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    private static Request load(Object answer) throws Exception {
        Request request = new Request(answer);
        return run(new LoadTask(RuntimeEnvironment.getApplication(), request), request);
    }

    private static Request validated(Request request) throws Exception {
        return run(new ValidatedLoadTask(RuntimeEnvironment.getApplication(), request), request);
    }

    @Test
    public void loadTaskStatuses() throws Exception {
        // For LoadTask state 1 is success: code 1, and the same wrapper object is passed back.
        ResultWrapper ok = answer("1", "");
        Request request = load(ok);
        assertEquals(1, request.code);
        assertSame(ok, request.result);
        assertEquals("refused", load(answer("0", "refused")).msg);
        // A null result gives the network failure message.
        assertEquals("网络加载失败，请稍后重试", load(null).msg);
        // A thrown error gives code 2.
        assertEquals(2, load(new java.io.IOException("down")).code);

        SdkRuntimeConfig.channelType = 7; // these channels' servers answer "0" for success
        ResultWrapper zero = answer("0", "");
        assertEquals(1, load(zero).code);
        // The wrapper's state is rewritten to "1" in place.
        assertEquals("1", zero.getState());
        SdkRuntimeConfig.channelType = 9;
        // Under type 9 a state of 1 fails with code 2.
        assertEquals(2, load(answer("1", "")).code);
        SdkRuntimeConfig.channelType = 0;

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the task gives code 3 and the no-network message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        request = load(ok);
        assertEquals(3, request.code);
        assertEquals("您的网络未连接，请先连接网络", request.msg);
    }

    @Test
    public void validatedLoadTaskStatuses() throws Exception {
        // ValidatedLoadTask takes state 0 as success, the reverse of LoadTask's default, and
        // passes errcMsg on as the message.
        Request request = validated(new Request(answer("0", "done")));
        assertEquals(1, request.code);
        assertEquals("done", request.msg);
        assertEquals("refused", validated(new Request(answer("1", "refused"))).msg);
        // Its messages carry the (MixSDK) prefix.
        assertEquals("(MixSDK)加载失败,请稍后重试", validated(new Request(null)).msg);

        request = new Request(answer("0", "done"));
        request.throwOnFirstResponse = true; // a failing callback gets a second, failure response
        validated(request);
        assertEquals(2, request.responses);
        assertEquals("(MixSDK)加载失败,请稍后重试", request.msg);

        request = new Request(answer("0", "done"));
        ValidatedLoadTask task = new ValidatedLoadTask(RuntimeEnvironment.getApplication(), request);
        // Cancelling before execute leaves the callback without any response.
        task.setCancelRequested(true);
        assertEquals(0, run(task, request).responses);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        request = validated(new Request(answer("0", "done")));
        assertEquals(2, request.code); // no network reaches the caller as a failure
        assertEquals("(MixSDK)您的网络未连接，请先连接网络", request.msg);
    }

    @Test
    public void rsaSignerSignsWithAPkcs8Key() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair each run; the JDK encodes an RSA private key as PKCS#8, which sign
        // must load from Base64.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = RsaSigner.encodeBase64(pair.getPrivate().getEncoded());
        String signed = RsaSigner.sign("order=1&amount=6元", key);
        // Verifies SHA256WithRSA over the UTF-8 bytes, so sign must use the same algorithm and
        // encoding, including the non-ASCII 元.
        Signature verifier = Signature.getInstance("SHA256WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("order=1&amount=6元".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(RsaSigner.decodeBase64(signed)));

        assertNull(RsaSigner.loadPrivateKey(null));
        // sign answers null when the key string can't be loaded as a key.
        assertNull(RsaSigner.sign("x", "bm90IGEga2V5"));
        assertNull(RsaSigner.getBaseUrl()); // the hidden suffix is not decoded in this build
    }

    @Test
    public void cryptoWrappersRoundTrip() throws Exception {
        CsdkContants.PACKAGE_NAME = "com.dranolix.webshell";
        CsdkContants.PKEY = "k1";
        // Both unkeyed wrappers must round-trip non-ASCII text.
        assertEquals("角色=1", RsaSigner.decode(RsaSigner.encode("角色=1")));
        assertEquals("角色=1", RsaSigner.decrypt(RsaSigner.encrypt("角色=1")));
        String withKey = RsaSigner.encryptWithKey("角色=1");
        assertEquals("角色=1", RsaSigner.decryptWithKey(withKey));
        // Changing PKEY after encrypting makes decryptWithKey throw, so the keyed cipher depends
        // on PKEY at both ends.
        CsdkContants.PKEY = "k2";
        assertThrows(Exception.class, () -> RsaSigner.decryptWithKey(withKey));
    }
}

package com.share.aloo;
import java.net.*; import java.io.*;
import org.junit.Test; import org.junit.runner.RunWith;
@RunWith(AppTestRunner.class)
public class TmpProbeTest {
  @Test public void probe() throws Exception {
    for (int v = 0; v < 5; v++) {
      HttpURLConnection c = (HttpURLConnection) new URL("https://api.courier.example/api/v1/get-main-page?lat=1&lng=2").openConnection();
      if (v >= 1) { c.setConnectTimeout(60000); c.setReadTimeout(60000); }
      if (v >= 2) c.setRequestMethod("GET");
      if (v >= 3) c.setRequestProperty("Accept-Language", "en");
      if (v >= 4) c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
      c.setRequestProperty("Authorization", "expired-token");
      int code = c.getResponseCode();
      InputStream in = c.getErrorStream();
      System.out.println("PROBE " + v + " " + code + " " + (in == null ? "null" : new String(in.readAllBytes())));
      c.disconnect();
    }
    final Object[] got = new Object[1];
    com.androidnetworking.AndroidNetworking.get("https://api.courier.example/api/v1/get-main-page?lat=1&lng=2")
      .addHeaders("Accept-Language", "en").addHeaders("Authorization", "expired-token").build()
      .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
        public void onResponse(org.json.JSONObject r) { got[0] = r; }
        public void onError(com.androidnetworking.error.ANError e) { got[0] = e.getErrorCode() + " [" + e.getErrorBody() + "]"; }
      });
    Support.waitFor(() -> got[0] != null);
    System.out.println("PROBE AN " + got[0]);
  }
}

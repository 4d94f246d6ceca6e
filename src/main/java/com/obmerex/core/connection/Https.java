package com.obmerex.core.connection;

import com.obmerex.core.listener.HttpListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS twin of Http, with the same call, thread and listener rules.
 */
public class Https implements Runnable {
    private int Method = 0;
    private byte Result[];
    private Thread Running;
    private ArrayList<HttpListener> ListenerTable;
    private HashMap<String, String> Variable;
    public String URL;

    /**
     * Declares the TLS setup exceptions, so callers must handle them even though the body is
     * empty.
     */
    public Https() throws KeyManagementException, NoSuchAlgorithmException {
    }

    public void setVariable(HashMap<String, String> variable) {
        this.Variable = variable;
    }

    public void setMethod(int method) {
        this.Method = method;
    }

    public void Call_NoWait() {
        Call_NoWait(URL);
    }

    public byte[] Call() throws IOException {
        return Call(URL);
    }

    public void AddListener(HttpListener HubListen) {
        if (HubListen == null)
            return;
        if (ListenerTable == null)
            ListenerTable = new ArrayList<>();
        ListenerTable.add(HubListen);
    }

    /**
     * Starts a worker thread and keeps it in Running; nothing happens while it is alive or when
     * URL is null.
     */
    public void Call_NoWait(String URL) {
        if (URL == null)
            return;

        // A finished thread cannot be started again, so each new call gets a new one.
        if (Running == null || Running.isAlive() == false) {
            Running = new Thread(this);
        }
        // Kiểm tra nếu tiến trình đã được kích hoạt thì không mở thêm
        if (Running.isAlive() == false) {
            this.URL = URL;
            Running.start();
        }
    }

    /**
     * Listeners are called on the worker thread; null Result means failure and non-null means
     * success.
     */
    private void InvokeListener() {
        if (ListenerTable == null)
            return;

        if (Result == null) {
            for (HttpListener Listener : ListenerTable) {
                Listener.OnLoadFail();
            }
        } else {
            for (HttpListener Listener : ListenerTable) {
                Listener.OnLoadSuccess(Result);
            }
        }
    }

    public byte[] Call(String URL) throws IOException {
        if (URL == null)
            return null;

        java.net.URL Location = new java.net.URL(URL);
        HttpsURLConnection con = (HttpsURLConnection) Location.openConnection();

        // 0 sends GET and anything else sends POST; only Method 1 writes the form body.
        con.setRequestMethod(Method == 0 ? "GET" : "POST");
        con.setRequestProperty("charset", "utf-8");

        // Only a POST writes a body; output on a GET would turn it into a POST.
        con.setDoOutput(Method != 0);
        con.setInstanceFollowRedirects(false);
        con.setUseCaches(false);

        if (Method == 1) {
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (Variable != null && Variable.isEmpty() == false) {
                StringBuilder Form_Data = new StringBuilder();
                // Pairs are URL-encoded as key=value&, e.g. {a=1,b=&} gives "a=1&b=%26&" in HashMap
                // order.
                for (String Key : Variable.keySet()) {
                    String Value = Variable.get(Key);
                    Form_Data.append(URLEncoder.encode(Key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(Value), "UTF-8") + "&");
                }
                // The default charset decides the bytes, and Content-Length must match this byte
                // array.
                byte Data[] = Form_Data.toString().getBytes();
                con.setRequestProperty("Content-Length", Integer.toString(Data.length));
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.write(Data);
            }
        }
        con.connect();


        // The response bytes come from con, the connection that sent the request.
        BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        int i = -1;
        while ((i = bis.read()) != -1) {
            bao.write(i);
        }
        byte[] Data = bao.toByteArray();
        bao.close();
        bis.close();
        return Data;
    }


    @Override
    public void run() {
        try {
            // IOException is logged and not rethrown, so listeners still run afterwards.
            Result = this.Call(URL);
        } catch (IOException e) {
            e.printStackTrace();
            Result = null;
        }
        InvokeListener();
    }
}

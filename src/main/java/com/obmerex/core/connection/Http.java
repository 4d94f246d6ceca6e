package com.obmerex.core.connection;

import com.obmerex.core.listener.HttpListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Blocking or background HTTP request; the background result goes to the registered listeners.
 */
public class Http implements Runnable {
    private int Method = 0;
    private byte Result[];
    private Thread Running;
    private ArrayList<HttpListener> ListenerTable;
    private HashMap<String, String> Variable;
    public String URL;

    public Http() {

    }

    public void Call_NoWait() {
        Call_NoWait(URL);
    }

    public byte[] Call() throws IOException {
        return Call(URL);
    }

    /**
     * Null listeners are ignored, so every entry in ListenerTable is non-null.
     */
    public void AddListener(HttpListener HubListen) {
        if (HubListen == null)
            return;
        if (ListenerTable == null)
            ListenerTable = new ArrayList<>();
        ListenerTable.add(HubListen);
    }

    public void setMethod(int method) {
        this.Method = method;
    }

    public void setVariable(HashMap<String, String> variable) {
        Variable = variable;
    }

    /**
     * Runs the request on a worker thread, one at a time per object; the call returns
     * immediately.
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
     * Runs on the worker thread, so listeners must switch threads themselves before touching the
     * UI.
     */
    private void InvokeListener() {
        if (ListenerTable == null)
            return;

        // Null Result means Call threw or returned null, and every listener gets OnLoadFail.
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
        HttpURLConnection con = (HttpURLConnection) Location.openConnection();

        // Method 0 sends GET and any other value sends POST, but only 1 attaches a form body.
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
                // Keys and values are URL-encoded, with a trailing '&', e.g. {a=1 2} gives "a=1+2&";
                // the pair order follows HashMap.
                for (String Key : Variable.keySet()) {
                    String Value = Variable.get(Key);
                    Form_Data.append(URLEncoder.encode(Key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(Value), "UTF-8") + "&");
                }
                // getBytes() uses the platform default charset, and Content-Length is the byte
                // count, not the char count.
                byte Data[] = Form_Data.toString().getBytes();
                con.setRequestProperty("Content-Length", Integer.toString(Data.length));
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.write(Data);
            }
        }
        con.connect();


        // The answer is read from con, the connection that sent the request.
        BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
        ByteArrayOutputStream bao = new ByteArrayOutputStream();

        int i = -1;
        // Reads one byte at a time; the buffered stream keeps this from hitting the socket per
        // byte.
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
            // Exceptions are logged and clear Result, so an earlier call's answer is not reported.
            Result = this.Call(URL);
        } catch (IOException e) {
            e.printStackTrace();
            Result = null;
        }
        InvokeListener();
    }
}

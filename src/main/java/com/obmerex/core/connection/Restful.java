/*
 * Wraps one Volley request queue, built from the main activity's application context, and queues
 * each non-null request given to submit.
 */
package com.obmerex.core.connection;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obmerex.core.system.systemInfo;

public class Restful {
    /**
     * Created when the class loads, so systemInfo must already hold the main activity by then.
     */
    private static Restful Obj = new Restful();
    private RequestQueue QUEUE;

    public static Restful getInstance() {
        return Obj;
    }

    public Restful() {
        if (QUEUE == null) {
            QUEUE = Volley.newRequestQueue(systemInfo.getMainActivity().getApplicationContext());
        }
    }

    public void submit(Request req) {
        if (req != null) {
            QUEUE.add(req);
        }
    }
}

// Stand-in for a pending result: it holds the result and hands it to the callback given to E.
package com.facebook.react.uimanager;

import java.util.function.Consumer;

public class H_2 {
    public final Object result;

    public H_2(Object result) {
        this.result = result;
    }

    public void E(Consumer callback) {
        callback.accept(this.result);
    }
}

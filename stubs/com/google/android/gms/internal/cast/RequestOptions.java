// Stand-in for Play services' options source: the options a cast request carries.
package com.google.android.gms.internal.cast;

import apiclient.ApiOptions;

public final class RequestOptions {
    public static ApiOptions create() {
        return new ApiOptions();
    }
}

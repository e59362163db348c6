/*
 * Forwards to Kotlin's throwOnFailure so Java code can check an encoded Result value.
 */
package failures;

import kotlin.ResultKt;

public final class ResultChecks {
    /**
     * Throws the exception of a failure result; other values pass.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}

/*
 * Static pass-through wrappers over the platform's view translation and RenderNode APIs; they keep
 * no state and, apart from the empty noOp, each makes one platform call or cast.
 */
package R;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class TranslationRenderHelper {
    public static TranslationResponseValue getTranslationResponseText(ViewTranslationResponse viewTranslationResponse) {
        // Reads the entry under the same "android:text" key that setTranslationValue writes, so
        // requests and responses refer to one text value.
        return viewTranslationResponse.getValue("android:text");
    }

    public static ViewTranslationCallback asViewTranslationCallback(Object obj) {
        // Unchecked cast: an object of any other type throws ClassCastException.
        return (ViewTranslationCallback) obj;
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long j) {
        return new ViewTranslationRequest.Builder(autofillId, j);
    }

    public static void noOp() {
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue forText) {
        builder.setValue("android:text", forText);
    }
}

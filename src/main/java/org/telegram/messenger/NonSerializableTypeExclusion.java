/*
 * Class predicate for the gson aux_2 interface that flags native buffers, dispatch queues,
 * animated drawables, color state lists and Android contexts.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.res.ColorStateList;

import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.ui.Components.AnimatedFileDrawable;

public final class NonSerializableTypeExclusion implements com.google.gson.aux_2 {
    @Override // com.google.gson.aux_2
    public final boolean a(Class cls) {
        // isAssignableFrom matches subclasses and implementers too, so any Activity also counts as
        // a Context here.
        return NativeByteBuffer.class.isAssignableFrom(cls) || DispatchQueue.class.isAssignableFrom(cls) || AnimatedFileDrawable.class.isAssignableFrom(cls) || ColorStateList.class.isAssignableFrom(cls) || Context.class.isAssignableFrom(cls);
    }
}

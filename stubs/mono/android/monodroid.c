/*
 * Native half of the stand-in for the Xamarin.Android runtime (see Runtime.java): binds a peer's
 * native methods through JNI RegisterNatives to one trampoline per signature shape that the peers
 * use. Each trampoline boxes its arguments and calls Runtime.dispatch, then unboxes the result.
 * Portable C and JNI only.
 */
#include <jni.h>
#include <string.h>

static jclass runtime, objectClass, integerClass, longClass, booleanClass;
static jmethodID dispatch, integerOf, longOf, booleanOf, intValue, booleanValue;

static jobject boxInt(JNIEnv *env, jint value)
{
    return (*env)->CallStaticObjectMethod(env, integerClass, integerOf, value);
}

static jobject boxLong(JNIEnv *env, jlong value)
{
    return (*env)->CallStaticObjectMethod(env, longClass, longOf, value);
}

static jobject boxBoolean(JNIEnv *env, jboolean value)
{
    return (*env)->CallStaticObjectMethod(env, booleanClass, booleanOf, value);
}

static jobject call(JNIEnv *env, jobject self, int count, jobject *args)
{
    jobjectArray array = (*env)->NewObjectArray(env, count, objectClass, NULL);
    for (int i = 0; i < count && array != NULL; i++)
        (*env)->SetObjectArrayElement(env, array, i, args[i]);
    if ((*env)->ExceptionCheck(env))
        return NULL;
    return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, array);
}

static jint asInt(JNIEnv *env, jobject result)
{
    return result != NULL ? (*env)->CallIntMethod(env, result, intValue) : 0;
}

static jboolean asBoolean(JNIEnv *env, jobject result)
{
    return result != NULL ? (*env)->CallBooleanMethod(env, result, booleanValue) : JNI_FALSE;
}

static void v_(JNIEnv *env, jobject self)
{
    call(env, self, 0, NULL);
}

static jint i_(JNIEnv *env, jobject self)
{
    return asInt(env, call(env, self, 0, NULL));
}

static void l_v(JNIEnv *env, jobject self, jobject a)
{
    jobject args[] = { a };
    call(env, self, 1, args);
}

static void i_v(JNIEnv *env, jobject self, jint a)
{
    jobject args[] = { boxInt(env, a) };
    call(env, self, 1, args);
}

static void iil_v(JNIEnv *env, jobject self, jint a, jint b, jobject c)
{
    jobject args[] = { boxInt(env, a), boxInt(env, b), c };
    call(env, self, 3, args);
}

static void ziiii_v(JNIEnv *env, jobject self, jboolean a, jint b, jint c, jint d, jint e)
{
    jobject args[] = { boxBoolean(env, a), boxInt(env, b), boxInt(env, c), boxInt(env, d), boxInt(env, e) };
    call(env, self, 5, args);
}

static void li_v(JNIEnv *env, jobject self, jobject a, jint b)
{
    jobject args[] = { a, boxInt(env, b) };
    call(env, self, 2, args);
}

static void ll_v(JNIEnv *env, jobject self, jobject a, jobject b)
{
    jobject args[] = { a, b };
    call(env, self, 2, args);
}

static jboolean ll_z(JNIEnv *env, jobject self, jobject a, jobject b)
{
    jobject args[] = { a, b };
    return asBoolean(env, call(env, self, 2, args));
}

static void lll_v(JNIEnv *env, jobject self, jobject a, jobject b, jobject c)
{
    jobject args[] = { a, b, c };
    call(env, self, 3, args);
}

static jboolean llj_z(JNIEnv *env, jobject self, jobject a, jobject b, jlong c)
{
    jobject args[] = { a, b, boxLong(env, c) };
    return asBoolean(env, call(env, self, 3, args));
}

static const struct { const char *shape; void *function; } trampolines[] = {
    { "()V", v_ }, { "()I", i_ }, { "(L)V", l_v }, { "(I)V", i_v }, { "(IIL)V", iil_v },
    { "(ZIIII)V", ziiii_v }, { "(LI)V", li_v }, { "(LL)V", ll_v }, { "(LL)Z", ll_z },
    { "(LLL)V", lll_v }, { "(LLJ)Z", llj_z },
};

static jclass global(JNIEnv *env, const char *name)
{
    return (*env)->NewGlobalRef(env, (*env)->FindClass(env, name));
}

static void initialize(JNIEnv *env, jclass caller)
{
    runtime = (*env)->NewGlobalRef(env, caller);
    objectClass = global(env, "java/lang/Object");
    integerClass = global(env, "java/lang/Integer");
    longClass = global(env, "java/lang/Long");
    booleanClass = global(env, "java/lang/Boolean");
    dispatch = (*env)->GetStaticMethodID(env, runtime, "dispatch",
            "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    integerOf = (*env)->GetStaticMethodID(env, integerClass, "valueOf", "(I)Ljava/lang/Integer;");
    longOf = (*env)->GetStaticMethodID(env, longClass, "valueOf", "(J)Ljava/lang/Long;");
    booleanOf = (*env)->GetStaticMethodID(env, booleanClass, "valueOf", "(Z)Ljava/lang/Boolean;");
    intValue = (*env)->GetMethodID(env, integerClass, "intValue", "()I");
    booleanValue = (*env)->GetMethodID(env, booleanClass, "booleanValue", "()Z");
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_registerNative(JNIEnv *env, jclass caller, jclass peer,
        jstring name, jstring signature, jstring shape)
{
    if (runtime == NULL)
        initialize(env, caller);
    const char *shapeChars = (*env)->GetStringUTFChars(env, shape, NULL);
    void *function = NULL;
    for (size_t i = 0; i < sizeof trampolines / sizeof trampolines[0]; i++)
        if (strcmp(trampolines[i].shape, shapeChars) == 0)
            function = trampolines[i].function;
    (*env)->ReleaseStringUTFChars(env, shape, shapeChars);
    if (function == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
                "no trampoline for this signature");
        return;
    }
    JNINativeMethod method;
    method.name = (char *) (*env)->GetStringUTFChars(env, name, NULL);
    method.signature = (char *) (*env)->GetStringUTFChars(env, signature, NULL);
    method.fnPtr = function;
    (*env)->RegisterNatives(env, peer, &method, 1);
    (*env)->ReleaseStringUTFChars(env, name, method.name);
    (*env)->ReleaseStringUTFChars(env, signature, method.signature);
}

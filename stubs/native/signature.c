/* Stand-in for the app's missing native library `signature` (libsignature.so): JNISignature.getLorsatraSecret()
 * returns the secret from which WxApplication derives the AES key for the stored user and token. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_lorsatra_exchange_utils_JNISignature_getLorsatraSecret(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "lorsatra-local-signature-secret");
}

/*
 * Prefix test for image MIME types; a null type throws NullPointerException.
 */
package format;

public final class MimeCheck {
    public static boolean isImage(String mimeType) {
        return mimeType.startsWith("image/");
    }
}

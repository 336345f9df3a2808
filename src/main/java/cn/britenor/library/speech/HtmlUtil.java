/*
 * Turns article HTML into plain text for reading aloud. Block ends are kept as line breaks,
 * entities are decoded and white space is normalised.
 */
package cn.britenor.library.speech;

import android.os.Build;
import android.text.Html;

/**
 * 将文章的 HTML 转为可朗读的纯文本
 */
public class HtmlUtil {

    /**
     * Drops scripts, styles and tags, decodes entities and collapses white space; null for null.
     */
    public String htmlDecode(String html) {
        if (html == null) {
            return null;
        }
        // The order matters. Scripts and styles go first together with their content (the \1
        // back-reference matches the same closing tag). Line-ending tags then become "\n", and
        // finally all remaining tags are removed. Example: "<p>a</p><p>b</p>" becomes "a\nb\n".
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?is)<br\\s*/?>|</p>|</div>|</h\\d>|</li>", "\n")
                .replaceAll("(?s)<[^>]*>", "");
        CharSequence decoded;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Newlines are turned back into <br> because Html.fromHtml treats plain newlines as
            // white space. The call also decodes entities such as &amp;.
            decoded = Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            decoded = Html.fromHtml(text.replace("\n", "<br>"));
        }
        // U+FFFC becomes a space. Runs of spaces, tabs, no-break and ideographic spaces become one
        // space, and white space around a newline is dropped, which also merges blank lines: "a
        // \n\n  b" becomes "a\nb".
        return decoded.toString()
                .replace('\uFFFC', ' ')
                .replaceAll("[ \\t\\u00A0\\u3000]+", " ")
                .replaceAll("\\s*\\n\\s*", "\n")
                .trim();
    }
}

/*
 * Replaces each escape made of a backslash, u or U, and four hex digits with the one char it
 * names, and copies everything else unchanged.
 */
package app.http;

public abstract class UnicodeUnescaper
{
    /**
     * 将包含Unicode转义字符的字符串解码为简单字符串。
     *
     * @param str 包含Unicode转义字符的字符串
     * @return 解码后的字符串
     */
    public static String unescape(String str)
    {
        if (str == null)
        {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = str.length();

        while (i < len)
        {
            char c1 = str.charAt(i);

            // Needs six characters from i, so a backslash among the last five is copied as is. A
            // backslash, u and 0041 at i=0 becomes A, and i ends at 6. A bad hex group keeps the
            // backslash, and scanning resumes at the next character.
            if (c1 == '\\' && i < len - 5)
            {
                char c2 = str.charAt(i + 1);
                if (c2 == 'u' || c2 == 'U')
                {
                    try
                    {
                        c1 = (char)Integer.parseInt(str.substring(i + 2, i + 6), 16);
                        i += 5;
                    }
                    catch (NumberFormatException nfe)
                    {
                        // ignore
                    }
                }
            }

            sb.append(c1);
            i++;

        }

        return sb.toString();
    }
}

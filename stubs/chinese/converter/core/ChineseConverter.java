/* Stand-in for the chinese.converter library (not served by Maven Central): simplified to traditional
 * Chinese through com.github.houbb:opencc4j. */
package chinese.converter.core;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class ChineseConverter {
    private static ChineseConverter instance;

    private ChineseConverter() {
    }

    /** Loads the conversion tables on first use; a failure to read them is an IOException. */
    public static synchronized ChineseConverter getInstance() throws IOException {
        if (instance == null) {
            try {
                ZhConverterUtil.toTraditional("中");
            } catch (RuntimeException e) {
                throw new IOException("opencc4j tables could not be loaded", e);
            }
            instance = new ChineseConverter();
        }
        return instance;
    }

    /** Simplified Chinese text to traditional. */
    public String convert(String text) {
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }
}

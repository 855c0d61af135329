// Stand-in for the IDE platform: the IDE's own strings and icons, by number.
package oracle.ide.resource;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IdeArb {
    private static final Properties strings = new Properties();

    static {
        try (InputStream in = IdeArb.class.getResourceAsStream("IdeArb.properties")) {
            strings.load(in);
        }
        catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private IdeArb() {
    }

    public static String getString(int key) {
        return strings.getProperty(String.valueOf(key));
    }

    /**
     * @return the icon whose file the entry names.
     */
    public static Icon getIcon(int key) {
        return new ImageIcon(IdeArb.class.getResource(getString(key)));
    }

    public static String format(int key, Object... args) {
        return MessageFormat.format(getString(key), args);
    }
}

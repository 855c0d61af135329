/*
 * Loads TechArb.properties from beside this class once, when the class initializes, and looks up
 * technology strings using the number as the key; a number with no entry gives null.
 */
package oracle.jdeveloper.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The technologies' strings, by number, from TechArb.properties.
 */
public final class TechArb
{
  private static final Properties _strings = new Properties();

  static
  {
    try (InputStream in = TechArb.class.getResourceAsStream("TechArb.properties"))
    {
      _strings.load(in);
    }
    catch (IOException e)
    {
      // A read failure makes class initialization fail, so every later use of TechArb throws
      // NoClassDefFoundError.
      throw new ExceptionInInitializerError(e);
    }
  }

  private TechArb()
  {
  }

  public static String getString(int key)
  {
    return _strings.getProperty(String.valueOf(key));
  }
}

package oracle.jdeveloper.resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The project model's strings and icons, by number, from ModelArb.properties.
 */
public final class ModelArb
{
  private static final Properties _strings = new Properties();

  static
  {
    try (InputStream in = ModelArb.class.getResourceAsStream("ModelArb.properties"))
    {
      _strings.load(in);
    }
    catch (IOException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private ModelArb()
  {
  }

  public static String getString(int key)
  {
    return _strings.getProperty(String.valueOf(key));
  }

  /**
   * @return the icon whose image file, beside this class, the entry names.
   */
  public static Icon getIcon(int key)
  {
    return new ImageIcon(ModelArb.class.getResource(getString(key)));
  }
}

/*
 * Drives JProjectMigrator through migrate with a wizard that answers on the user's behalf, and
 * checks the texts its pages show. It also checks how the messages read for one project, for
 * several projects and for projects of version 905. Each MigrationInfo comes from a project newly
 * written under the temporary directory, with one source file in it.
 */
package oracle.jdeveloper.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import oracle.ide.migration.MigrationInfo;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.resource.IdeArb;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JProjectMigratorTest
{
  @TempDir Path dir;

  @BeforeAll
  static void start()
  {
    Host.start();
  }

  /** Answers the wizard as a user would, and keeps the texts its pages show. */
  static class Answered extends JProjectMigrator
  {
    /**
     * The result invokeWizard reports, as if the user had finished or cancelled the wizard.
     */
    final int answer;
    final List<String> shown = new ArrayList<String>();

    Answered(int answer)
    {
      this.answer = answer;
    }

    /**
     * Shows nothing: for each page it collects the page's texts, then calls onExit as leaving the
     * page would. It then returns the scripted answer.
     */
    public int invokeWizard(TraversableContext context, DefaultTraversablePanel[] pages,
                            MigrationInfo[] infos)
    {
      for (DefaultTraversablePanel page : pages)
      {
        collect(page);
        page.onExit(context);
      }
      return answer;
    }

    /**
     * Searches depth first. Labels and text components give up their text and are not searched
     * further; any other container is searched in turn.
     */
    private void collect(Container container)
    {
      for (Component c : container.getComponents())
      {
        if (c instanceof JLabel)
          shown.add(((JLabel) c).getText());
        else if (c instanceof JTextComponent)
          shown.add(((JTextComponent) c).getText());
        else if (c instanceof Container)
          collect((Container) c);
      }
    }
  }

  /**
   * Writes a project with one source file under dir/name, asks the migrator for its info, then
   * overrides the version on that info.
   */
  private MigrationInfo info(JProjectMigrator migrator, String name, String version) throws Exception
  {
    MigrationInfo info = migrator.getMigrationInfo(Host.project(Host.write(dir.resolve(name), "src/A.java")));
    info.setVersion(version);
    return info;
  }

  @Test
  void finishedWizardGivesANewProjectForEachOldOne() throws Exception
  {
    Answered migrator = new Answered(MigrationInfo.MIGRATION_PENDING);
    MigrationInfo[] infos = { info(migrator, "old", "904") };
    // This is the platform path of the original project file, which the wizard texts are expected
    // to contain.
    String path = URLFileSystem.getPlatformPathName(infos[0].getOriginalNode().getURL());

    MigrationInfo[] migrated = migrator.migrate(infos);

    assertEquals(1, migrated.length);
    assertTrue(migrated[0].getMigratedNode() instanceof JProject);
    // The migrated project is a new JProject at the same URL as the old one, not the old node
    // reused.
    assertNotSame(infos[0].getOriginalNode(), migrated[0].getMigratedNode());
    assertEquals(infos[0].getOriginalNode().getURL(), migrated[0].getMigratedNode().getURL());
    // The pages show three texts. The second text is parsed back through key 383: its first
    // argument is the path, and its second is a key-381 message whose second argument is 9.0.5.
    assertEquals(3, migrator.shown.size());
    assertEquals(IdeArb.getString(382), migrator.shown.get(0));
    Object[] msg = args(383, migrator.shown.get(1));
    assertEquals(path, msg[0]);
    assertEquals("9.0.5", args(381, (String) msg[1])[1]);
    assertEquals(IdeArb.format(384, path), migrator.shown.get(2));
  }

  /** @return the arguments a message was formatted with from the bundle entry. */
  private static Object[] args(int key, String message) throws ParseException
  {
    // MessageFormat.parse reverses formatting; it throws ParseException when the text does not fit
    // the pattern.
    return new MessageFormat(IdeArb.getString(key)).parse(message);
  }

  @Test
  void messagesNameOneProjectButNotSeveralAndWarnOf905() throws Exception
  {
    JProjectMigrator migrator = new JProjectMigrator();
    MigrationInfo one = info(migrator, "one", "904");
    MigrationInfo old = info(migrator, "old", "905");
    String several = migrator.getMsg(new MigrationInfo[] { one, old });

    // For several projects the key-385 message names no path; its first argument is the key-381
    // version text carrying 9.0.5.
    assertEquals("9.0.5", args(381, (String) args(385, several)[0])[1]);
    assertEquals(IdeArb.getString(386), migrator.getSummaryMsg(new MigrationInfo[] { one, old }));
    // Putting the 905 info first adds the key-391 text in front of the same message.
    assertEquals(IdeArb.getString(391) + several, migrator.getMsg(new MigrationInfo[] { old, one }));
    // A lone 905 info gets the same key-391 prefix.
    assertTrue(migrator.getMsg(new MigrationInfo[] { old }).startsWith(IdeArb.getString(391)));
  }

  @Test
  void cancelledWizardGivesTheProjectsBackUnmigrated() throws Exception
  {
    Answered migrator = new Answered(MigrationInfo.MIGRATION_CANCELLED);
    MigrationInfo[] infos = { info(migrator, "old", "904") };

    // A cancelled wizard hands back the very same array and sets no migrated node.
    assertSame(infos, migrator.migrate(infos));
    assertNull(infos[0].getMigratedNode());
  }
}

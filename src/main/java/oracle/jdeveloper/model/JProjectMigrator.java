package oracle.jdeveloper.model;

import java.util.List;

import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.resource.IdeArb;
import oracle.ide.util.Namespace;

/**
 * A migrator for JProjects.
 */
public class JProjectMigrator extends NodeMigrator
{
  /**
   * Registration name of this JProjectMigrator.
   * <P>
   * To get the registration name of this JProject migrator you should do:
   * <PRE>
   * String registration_name = JProjectMigrator.MIGRATOR_NAME;
   * </PRE>
   */
  public static final String MIGRATOR_NAME =
                          getLookupKey( JProject.class.getName() );

  /**
   * Invoke a wizard to perform the migration.
   */
  public  MigrationInfo[] migrate( MigrationInfo[] migrationInfo )
  {
    // One fresh context is shared by the wizard pages and doMigration, so whatever the pages store
    // is what the migration reads.
    TraversableContext context =
      new TraversableContext( new Namespace(), 1 );

    int status = invokeWizard( context, getPages(migrationInfo, context), 
                               migrationInfo );
    // Any other status returns the input array unchanged.
    if ( status == MigrationInfo.MIGRATION_PENDING )
    {
      List migratedNodes = doMigration( context );
      // The result holds the nodes doMigration returns, so its length can differ from the input's.
      migrationInfo = (MigrationInfo[])migratedNodes.toArray( 
                              new MigrationInfo[migratedNodes.size()] );
    }
    return migrationInfo;
  }

  /**
   * Creates the <code>MigrationInfo</code> for the Node being migrated.
   * @return MigrationInfo object
   */
  public MigrationInfo getMigrationInfo( Node origNode )
  { 
    // The returned info builds its copy through JProjectMigrationInfo.copyNode.
    return new JProjectMigrationInfo( origNode ); 
  }  

  /**
   * Returns the localized message to display in the migrator summary
   * page.
   * @param migrationInfo
   * @return string containing localized message
   */
  protected  String  getMsg( MigrationInfo[] migrationInfo )
  {
    String productVersion = IdeArb.format( 381, "JDeveloper 10g", "9.0.5" );
    String mainMsg;
    // The array must hold at least one entry, since the single-project branch and the version
    // check both read element 0. Only the first entry's version decides the 9.0.5 prefix.
    if ( migrationInfo.length > 1 )
    {
      mainMsg = IdeArb.format( 385, productVersion ); 
    }
    else
    {
      String projectName = URLFileSystem.getPlatformPathName(
                                 migrationInfo[0].getOriginalNode().getURL());
      mainMsg = IdeArb.format( 383, projectName, productVersion ); 
    }

    // Prefix an extra message for 9.0.5 projects.
    if ( migrationInfo[0].getVersion().equals( "905" ) )
      return IdeArb.getString( 391 ) + mainMsg;
    else
      return mainMsg;
  }

  /**
   * Returns the localized title to display on the summary page in the migration
   * wizard.
   * @return title string
   */
  protected String getTitle()
  {
    return IdeArb.getString(382);
  }

  /**
   * Returns the summary message that is displayed on the summary page in the
   * migration wizard.
   * @param migrationInfo
   * @return summary message string
   */
  protected  String  getSummaryMsg( MigrationInfo[] migrationInfo )
  {
    String summaryMessage;
    // More than one project gives a message with no name; otherwise element 0 must exist.
    if ( migrationInfo.length > 1 )
    {
      summaryMessage = IdeArb.getString(386);
    }
    else
    {
      String projectName = URLFileSystem.getPlatformPathName(
                          migrationInfo[0].getOriginalNode().getURL());
      summaryMessage = IdeArb.format( 384, projectName ); 
    }
    return summaryMessage;
  }

  /**
   * Concrete extension to perform the "copy" action.
   */
  private static class JProjectMigrationInfo extends MigrationInfo  
  { 
    protected JProjectMigrationInfo( Node origNode )  
    { 
      super( origNode ); 
    }  

    /** Creates a new JProject for the URL of the given node. */  
    protected Node copyNode( Node origNode )
    {
      // The copy is a new JProject at the same URL, not a clone of the original node's state.
      return new JProject( origNode.getURL() );
    }
  }
}

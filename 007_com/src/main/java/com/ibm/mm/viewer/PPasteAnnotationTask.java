package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
*<code>PPasteAnnotationTask</code> defines an CreateAnnotationTask derivative to create an annotation from an annotation in a clipboard.
 */
class PPasteAnnotationTask extends PCreateAnnotationTask {

	private static final String copyright =
		"Licensed Materials - Property of Sample\n" +
		"\u00a9 Copyright Sample Corp.  1998, 2006.  All Rights Reserved.\n" + 
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with Sample Corporation\n";

	/**
	 * Constructor
	 * If a Point is supplied, then the annotation  will be put where you clicked it
	 * @param manager Task manager to use 
	 * @param viewer Viewer to use 
	 * @param point Where to put it
	 * @param pagenumber What page to put it on at that location
	 */
	PPasteAnnotationTask( PTaskManager manager, CMBGenericDocViewer viewer, Point point, int pagenumber ) {
		super( manager );
		this.viewer = viewer;
		this.point = point;
		pageNumber = pagenumber;
		// Each constructor runs its own task. If setAnnoLocation fails, the task is never invoked.
		if( !setAnnoLocation() ) return;
		getManager().invokeTask( this, true );
	}

	/**
	 * Constructor
	 * If a Point is supplied, then the annotation  will be put where you clicked it
	 * @param manager Task manager to use 
	 * @param viewer Viewer to use 
	 * @param point Where to put it
	 */
	PPasteAnnotationTask( PTaskManager manager, CMBGenericDocViewer viewer, Point point ) {
		super( manager );
		this.viewer = viewer;
		this.point = point;
		// Without a selected model, pageNumber keeps its default of 1.
		if (viewer.getSelectedModel()!=null)
			pageNumber = viewer.getSelectedModel().getCurrentPageNumber();
		if( !setAnnoLocation() ) return;
		getManager().invokeTask( this, true );
	}

	/**
	 * Constructor
	 * @param manager Task manager to use 
	 * @param viewer Viewer to use 
	 */
	PPasteAnnotationTask( PTaskManager manager, CMBGenericDocViewer viewer ) {
		super( manager );
		this.viewer = viewer;
		if (viewer.getSelectedModel()!=null)
			pageNumber = viewer.getSelectedModel().getCurrentPageNumber();
		if( !setAnnoLocation() ) return;
		getManager().invokeTask( this, true );
	}

	boolean setAnnoLocation() {

		boolean badAnno = false;
		try {
			// Without an annotation set, the paste is allowed. Otherwise privilege 8 is required.
			if( viewer.getSelectedAnnotationSet() != null )
				badAnno = !viewer.getSelectedAnnotationSet().getPrivilege( 8 );
		} catch( CMBAnnotationEngineException ae ) {
			ae.printStackTrace();
			return false;
		}
		if( badAnno ) {
			return false;
		}

		Transferable contents = viewer.localClipboard.getContents( this );

		// clipboard is empty, do nothing
		if (contents==null)
			return true;

		try {
			if( contents.isDataFlavorSupported( CMBPageAnnotation.pageAnnotationFlavor ) ) {

				// copy it first so as not to edit original
				CMBPageAnnotation pn = (CMBPageAnnotation)((CMBPageAnnotation) contents.getTransferData( CMBPageAnnotation.pageAnnotationFlavor )).clone();

				// The pasted copy gets every permission, whatever the original had.
				pn.setCanDelete(true);
				pn.setCanHide(true);
				pn.setCanShow(true);
				pn.setCanUpdate(true);

				pn.setPageNumber( pageNumber );

				int annoxoffset = 0;
				int annoyoffset = 0;
				// This rotation comes from the annotation set. When a view is shown, the page's
				// rotation replaces it below.
				if( viewer.getSelectedAnnotationSet() != null )
					pn.setRotation (viewer.getSelectedAnnotationSet().getRotation());
				pn.setAnnotationRotation(0);

				PFullSizeView view = viewer.getSelectedView();
				if( view != null ) {

					pn.setRotation (((PPageModel)view.getDocModel()).getPage(pageNumber).getRotation());
					pn.setAnnotationRotation(0);

					Point p1 = this.point;
					if( p1 != null ) {
						// p1 is scaled and rotated into page coordinates. The offset moves the
						// annotation's draw origin p0 onto the click.
						Point p0 = new Point( pn.getDrawRect().x, pn.getDrawRect().y );

						( (PFullSizePageView) view ).scalePoint( p1 );
						( (PFullSizePageView) view ).rotatePoint( p1, pn.getAnnoDrawRect().width,pn.getAnnoDrawRect().height, pageNumber);
						// Move the annotation x & y by new - old point.
						// But we need to adjust the displacement for rotation....
						switch( pn.getRotation() ) {
							case 0 :
								// No need to adjust.
								annoxoffset = ( p1.x - p0.x );
								annoyoffset = ( p1.y - p0.y );
								break;
							// Example for rotation 1: p0=(10,20) and p1=(30,50) give x offset
							// 20-50=-30 and y offset 30-10=20. Codes other than 0 to 3 leave both
							// offsets at 0.
							case 1 :
								annoxoffset = ( p0.y - p1.y );
								annoyoffset = ( p1.x - p0.x );
								break;
							case 2 :
								annoxoffset = ( p0.x - p1.x );
								annoyoffset = ( p0.y - p1.y );
								break;
							case 3 :
								annoxoffset = ( p1.y - p0.y );
								annoyoffset = ( p0.x - p1.x );
								break;
							default :
								break;
						}
					}
				}

				// The configured "x,y" offset applies only when there is no click offset. That
				// includes no point, no view, or a click exactly at the origin.
				if ((annoxoffset==0)&&(annoyoffset==0)) {
					Properties p = viewer.getConfigProperties();
					if (p != null)
					{
						String s1 = p.getProperty( "Annotation.pasteoffset", "0,0" );
						StringTokenizer strTok = new StringTokenizer( s1, "," );
						try {
							// A bad value prints a message but keeps what was already parsed: "15"
							// sets x to 15, then fails on y, leaving y at 0.
							annoxoffset = new Integer( strTok.nextToken() ).intValue();
							annoyoffset = new Integer( strTok.nextToken() ).intValue();
						} catch( NoSuchElementException nsee ) {
							System.out.println( PViewerUtilities.getMessage( "DocumentViewer.InvalidPropertyValue", new Object[]{ "Annotation.pasteoffset" } ) );
						}	catch( NumberFormatException nfe ) {
							System.out.println( PViewerUtilities.getMessage( "DocumentViewer.InvalidPropertyValue", new Object[]{ "Annotation.pasteoffset" } ) );
						}
					}
				}
				if( annoxoffset != 0 || annoyoffset != 0 ){
					pn.translateBy( annoxoffset, annoyoffset );
				}
				// anno is set only for an annotation flavor. Any other content prints a message
				// and still returns true.
				anno = pn;
			} else {
				System.out.println( PViewerUtilities.getMessage( "DocumentViewer.clipboardFailure" ) );
			}
		} catch( Exception ex ) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	public String getDescription() {
		return PViewerUtilities.getMessage( "pasteAnnotationTask.description" );
	}

	private Point point = null;
	private int pageNumber = 1;

}

package Snow;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

class BitmapRenderer {

    // Builds and apply the font based on available attributes
    static final Font createFont(DrawContext context, Archive archive) 
    {
	// Set to 1 for weight codes of 3 and above. It is passed to the registry separately from the
	// JDK weight.
	int boldFlag = 0;
        final FontAttributes attributes = new FontAttributes();

	// Normalize the size here
        Font font = null;
        double scaleFactor;
	scaleFactor = archive.baseSize / (double)archive.unitsPerInch;

	// Turn the rotation into radians
	if (0 != archive.rotationDegrees)
        {
	    // Subtracting from 360 reverses the direction of the turn, so 90 degrees gives 270
	    // degrees, about 4.712 radians.
	    attributes.rotation = (float)(Math.PI
                 * (360 - archive.rotationDegrees) / 180.0);
        }

        attributes.tracking = 0;

        // Check the weight of the characters
        if ( archive.weightCode < -7 )
        {
	    attributes.weight = TextAttribute.WEIGHT_EXTRA_LIGHT;
        }
	else if ( archive.weightCode > 7 )
        {
	    attributes.weight = TextAttribute.WEIGHT_BOLD;
	    boldFlag = 1;
        }
	else            // Mapping of weight values to JDK style
        {
	    switch ( archive.weightCode )
            {
		default:
		case 0:
		    attributes.weight = TextAttribute.WEIGHT_REGULAR;
		    break;
		case -7: case -6:
		    attributes.weight = TextAttribute.WEIGHT_EXTRA_LIGHT;
		    break;
		case -5: case -4: case -3:
		    attributes.weight = TextAttribute.WEIGHT_LIGHT;
		    break;
		case -2: case -1:
		    attributes.weight = TextAttribute.WEIGHT_DEMILIGHT;
		    break;
		case 1:
		    attributes.weight = TextAttribute.WEIGHT_MEDIUM;
		    break;
		case 2:
		    attributes.weight = TextAttribute.WEIGHT_MEDIUM;
		    break;
		case 3:
		    attributes.weight = TextAttribute.WEIGHT_BOLD;
		    boldFlag = 1;
		    break;
		case 4:
		    attributes.weight = TextAttribute.WEIGHT_BOLD;
		    boldFlag = 1;
		    break;
		case 5:
		    attributes.weight = TextAttribute.WEIGHT_HEAVY;
		    boldFlag = 1;
		    break;
		case 6:
		    attributes.weight = TextAttribute.WEIGHT_EXTRABOLD;
		    boldFlag = 1;
		    break;
		case 7:
		    attributes.weight = TextAttribute.WEIGHT_ULTRABOLD;
		    boldFlag = 1;
		    break;
            }
        }

	// Check whether the characters are slanted
	attributes.italic = archive.styleCode; 

	// Reset the transform state
	attributes.flags = 0;
        attributes.ligatures = 0;
        attributes.lineCount = 0;

	// Resolve the font name
        applyFontName(archive, attributes.fontName);

        // Courier requests map to Courier New and ignore the style flags
	if (archive.familyName.startsWith("Courier"))
        {
	    attributes.family = "Courier New";
            // Clearing the flags in the archive itself means the Monospaced and Serif checks below
            // never replace "Courier New".
            archive.styleFlags = 0;
	}
        else
        {
	    attributes.family = "Default";
        }

        // Check the flags
	if (archive.styleFlags != 0)
        {
	    // Monospace
	    if ((archive.styleFlags & 0x001) != 0)
            {
		attributes.family = "Monospaced";
            }
	    // Serif
	    if ((archive.styleFlags & 0x002) != 0)
            {
		attributes.family = "Serif";
            }
        }

        // Creates the font and tells what point size actually is
        double sizeFactor = 1.0 * archive.sizeFactor;
	if ( archive.scaleEnabled != 0 && archive.scaleFactor != 0.0 )  
        {
	    // Adding 0.5 before the int cast rounds positive sizes to the nearest point. For example,
	    // baseSize 12 with scaleFactor 2 gives 10.46, which becomes 10.
	    attributes.pointSize = (int)(archive.baseSize * 1.66
                 / archive.scaleFactor + 0.5);
        } 
        else 
        {
	    // The unitsPerInch factors cancel, leaving pixelBase * baseSize / 72. For example, 96 and
	    // 12 give 16.5, which becomes 16.
	    attributes.pointSize = (int)(((double)archive.pixelBase) *
                  (scaleFactor) * (double)archive.unitsPerInch / 72.0 + 0.5);
        }

        attributes.pointSizeFloat = (float)sizeFactor;

	// Trying to derive the font
        final Hashtable table = new Hashtable();
        table.put(TextAttribute.SIZE, new Float(attributes.pointSize));
        // A posture is set only for unrotated text with italic 0 or 1. Any other case leaves
        // posture out of the table.
        if (( 0 == attributes.italic ) && ( 0 == attributes.rotation ))
        {
            table.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        else if (( 1 == attributes.italic ) && ( 0 == attributes.rotation ))  
       {
            table.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }
        table.put(TextAttribute.WEIGHT, attributes.weight);

        // Try create the font with requested JDK logical names first
        font = null;
	font = new Font( new String(attributes.fontName).trim(), 
            Font.PLAIN, (int)attributes.pointSize);

	// See if we can get better results with a different JDK name
	if (attributes.family == "Default")
        {
	    // If the JDK resolves the requested name to a real family, that family is used. Otherwise
	    // "Default" is kept.
	    if (attributes.family.compareTo(font.getFamily()) != 0) 
            {
		table.put(TextAttribute.FAMILY, font.getFamily());
            }
	    else
            {
		table.put(TextAttribute.FAMILY, new String(attributes.family));
            }
        }
	else
        {
	    table.put(TextAttribute.FAMILY, new String(attributes.family));
        }

        // Store the font name
	table.put(TextAttribute.FONT, new String(attributes.fontName));
        font = new Font(table);
	// The archive keeps the unrotated font. The rotated one only goes to the component and the
	// caller.
	archive.createdFont = font;

	// Rotate the font if needed
    	if (0 != archive.rotationDegrees)
        {
    	    final AffineTransform affine = AffineTransform.getRotateInstance(attributes.rotation);
	    font = font.deriveFont(affine);
        }
        
	// Apply the font
	archive.component.setFont(font);
	// This is read after setFont, so it reflects the font just applied.
	archive.renderContext = archive.component.getFontRenderContext();

	// Configure the global renderer if needed
	if (context.useRenderContext)
        {
	    FontRegistry.configure(context.graphicsTarget, 
                new String(attributes.fontName),
                (int)archive.pixelBase,
                boldFlag,
                attributes.italic,
                attributes.flags);
        }
        
        return font;
    }
}

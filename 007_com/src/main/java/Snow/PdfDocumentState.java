/*
 * Holds one mutable record of fields for PDF page, image, font and cross-reference handling, with
 * no logic of its own beyond construction and copying. Callers set and read the package-private
 * fields directly, and can take a snapshot with clone.
 */
package Snow;

import android.util.SparseArray;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

// class relacionada con la infromaion del pdf
class PdfDocumentState implements Cloneable {
    /**
     * Every field starts at its Java default (0, 0.0, false or null) until a caller assigns it;
     * nothing in this class checks ranges or consistency between fields.
     */
    PDF_PAGE_INFO pageInfo;
    int priority;
    int indexValue;
    int nameHash;
    int width;
    int height;
    int levelIndex;
    int dpi;
    int colorDepth;
    int groupId;
    int gridSize;
    int offsetX;
    int offsetY;
    int orderIndex;
    int renderMode;
    int checksum;
    int blendMode;
    int pageNumber;
    int totalPages;
    double normalizedY;
    double offset;
    int rotation;
    double startTime;
    double posX;
    double posY;
    double sizeX;
    double sizeY;
    int pixelCount;
    double captionScale;
    double normalizedX;
    double scaleX;
    double scaleY;
    int stackDepth;
    int version;
    double zoom;
    double deltaX;
    double anchorX;
    double cursor;
    double hueShift;
    double opacity;
    double sizeW;
    double threshold;
    double gain;
    double ratio;
    double delay;
    double brightness;
    double bias;
    double sizeH;
    double elapsed;
    double timeout;
    double dashOffset;
    double tolerance;
    double contrast;
    double minValue;
    double duration;
    double saturation;
    double limit;
    double stepSize;
    double gammaValue;
    double marginLeft;
    double marginRight;
    int resolution;
    /**
     * Reference fields such as this two-dimensional array are shared, not duplicated, by clone, so
     * changing an element through one copy is seen by the other.
     */
    PDF_GRAPHIC_OBJECT[][] graphicObjects;
    byte[] imageBytes;
    byte[] rawBytes;
    int segmentCount;
    byte[] headerBytes;
    int mode;
    int level;
    int layerIndex;
    int byteLength;
    int magic;
    int bufferSize;
    int colorIndex;
    String[] labels;
    int[] indices;
    int clipMode;
    double marginTop;
    /**
     * The three SparseArray fields are also shared between a state and its clones.
     */
    SparseArray sparseA;
    SparseArray sparseB;
    SparseArray sparseC;
    boolean isEnabled;
    boolean isVisible;
    int sequence;
    String[] names;
    double marginBottom;
    double pageHeight;
    int xrefListOffset;
    int lineCount;
    int fontSize;
    int xrefTableSize;
    Shape clipShape;
    BufferedImage image;
    byte[] dataBuffer;
    Graphics2D graphics;
    GeneralPath path;
    FontRenderContext fontContext;
    byte[] signature;
    int[] fontIds;
    char[] glyphChars;
    int totalSize;
    int frameCount;
    int colorSpace;
    byte[] dataCopy;
    double[] coefficients;
    double[] weights;
    Rectangle bounds;
    int columnCount;
    int xrefOffset;
    int rowCount;
    TileRenderer renderer;
    int streamLength;
    int errorCode;
    byte[] fontBytes;
    boolean ready;
    float strokeWidth;
    float lineWidth;
    Snowbnd snowbnd;
    ByteStore byteStore;
    ClassAnchor anchor;
    byte[] content;
    int pendingCount;
    PDF_IMAGE_INFO imageInfo;
    boolean hasData;
    int pdfVersion;
    int tileCount;
    boolean isLocked;

    /**
     * The constructor is package-private and sets nothing, so only code in package Snow can create
     * a state.
     */
    PdfDocumentState() {}

    /**
     * Because the class implements Cloneable, super.clone does not throw here; it returns a
     * shallow field-by-field copy typed as Object, which callers must cast back to
     * PdfDocumentState.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

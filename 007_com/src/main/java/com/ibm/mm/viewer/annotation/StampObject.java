/*
 * Carries stamp annotation attributes between the editing UI and a CMBStampAnnotation.
 * updateValuesFromAnnotation copies an annotation's values into the package-private fields, the UI
 * edits them, and updateAnnotation writes them back. Image bytes may be set directly, or named as
 * a class path resource in imageURL. retrieveImageData loads that resource only when
 * updateAnnotation needs it and imageData is still null.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Conversion object to transport stamp annotation attributes from ui to annotation
 */
class StampObject {
    Color borderColor = CMBStampAnnotation.defaultBorderColor;
    Color fillColor = CMBStampAnnotation.defaultFillColor;
    int borderWidth = CMBStampAnnotation.defaultBorderWidth;
    int stampAngle = CMBStampAnnotation.defaultAngle;
    Font stampFont = CMBStampAnnotation.defaultFont;
    String stampText = CMBStampAnnotation.defaultText;
    boolean imageStamp = CMBStampAnnotation.defaultIsImageStamp;
    byte[] imageData = CMBStampAnnotation.defaultImageData;
    /**
     * Class path resource name passed to the class loader, read only when imageData is null.
     */
    String imageURL;
    Dimension imageSize;
    /**
     * Starts as true instead of taking a CMBStampAnnotation default.
     */
    boolean transparent = true;
    boolean rotateWithImage = CMBStampAnnotation.defaultRotate;


    void updateValuesFromAnnotation(CMBStampAnnotation stamp) {
        if (stamp == null) {
            return;
        }

        borderColor = stamp.getBorderColor();
        fillColor = stamp.getFillColor();
        borderWidth = stamp.getBorderWidth();
        stampAngle = stamp.getStampAngle();
        stampFont = stamp.getFont();
        stampText = stamp.getStampText();
        imageStamp = stamp.isImageStamp();
        transparent = stamp.getTransparent();
        rotateWithImage = stamp.getRotateWithImage();
        // Image stamps keep their stored image size; text stamps take the size of the annotation's
        // current draw rectangle instead.
        if (imageStamp) {
            imageSize = stamp.getImageSize();
        } else {
            imageSize = stamp.getDrawRect().getSize();
        }

        imageData = stamp.getImageData();
        // Cleared so that a resource chosen earlier is not loaded over the annotation's own image
        // data on the next write-back.
        imageURL = null;

    }

    void updateAnnotation(CMBStampAnnotation stamp) {
        if (stamp == null) {
            return;
        }
        stamp.setTransparent(transparent);
        stamp.setBorderColor(borderColor);
        stamp.setFillColor(fillColor);
        stamp.setBorderWidth(borderWidth);
        stamp.setStampAngle(stampAngle);
        stamp.setFont(stampFont);
        stamp.setStampText(stampText);
        stamp.setImageStamp(imageStamp);
        stamp.setRotateWithImage(rotateWithImage);
        // Image fields are written only when bytes exist or could be loaded; on false the
        // annotation keeps its previous image data and size. imageStamp is set again because
        // loading from imageURL switches it to true after the earlier setImageStamp call.
        if(retrieveImageData()){
            stamp.setImageData(imageData);
            stamp.setImageStamp(imageStamp);
            // A null size leaves the annotation's existing image size untouched.
            if(imageSize != null){
                stamp.setImageSize(imageSize);
            }
        }
        stamp.updateValues(102);
    }


    String getText() {
        return stampText;
    }

    void setText(String text) {
        stampText = text;
    }

    /**
     * Get the image data for the stamp annotation, loading it from the
     * imageURL class path resource if it is not yet present.
     *
     * @return - true if we can get the image data
     */
    boolean retrieveImageData() {
        if (imageData != null) {
            return true;
        }
        if (imageURL != null) {
            // the image data is a URL get the bytes
            URL url = getClass().getClassLoader().getResource(imageURL);
            InputStream is = null;
            try {
                URLConnection imURLConnection = url.openConnection();
                imURLConnection.setUseCaches(true);
                is = new BufferedInputStream(imURLConnection.getInputStream());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] byteBuff = new byte[4096];
                // Reads at most 4096 bytes per call until read returns -1, so a 10,000-byte
                // resource needs at least three reads, for example 4096, 4096 and 1808.
                for (int bytesRead = is.read(byteBuff); bytesRead != -1; bytesRead = is.read(byteBuff)) {
                    baos.write(byteBuff, 0, bytesRead);
                }
                imageData = baos.toByteArray();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // On a read failure imageData stays null and imageStamp is left unchanged.
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeEx) {
                        // nothing more can be done here
                    }
                }
            }

            // A successful load from a resource always marks the object as an image stamp.
            imageStamp = true;
            return true;
        }
        return false; //we did not have imageData or a imageURL
    }
}

package Snow;

final class BitmapHelper {
  static int rotationMode = 2;
  static int bufferLimit = 100;
  static final int DEFAULT_FLAG = 1;

  /**
   * Resets the transform and cached fields of state, then derives the rotation coefficients from
   * state.rotation.
   */
  static void applyRotation(PdfDocumentState state, int mode) {
    state.matrixA = 0;
    state.matrixB = 0;
    state.matrixC = 0;
    state.matrixD = 0;
    state.matrixE = 0;
    state.matrixF = 0;
    state.flipX = 0;
    state.scaleX = 0.0;
    state.skewX = 0;
    state.skewY = 0;
    state.offsetX = 0;
    state.offsetY = 0;
    state.widthScale = 0;
    state.heightScale = 0;
    state.sourceWidth = 0;
    state.pixelBuffer = new byte[50];
    clearState(state);
    // Identity coefficients with a zero centre stay in place for any rotation not matched below,
    // including 0, 360 and angles that are not right angles.
    state.cosValue = 1.0;
    state.sinValue = 0.0;
    state.negSinValue = 0.0;
    state.negCosValue = 1.0;
    state.centerX = 0.0;
    state.centerY = 0.0;
    // Each right angle is matched together with its opposite-sign equivalent, so 90 and -270 give
    // the same coefficients.
    if ((state.rotation == 90) || (state.rotation == -270)) {
      state.cosValue = 0.0;
      state.sinValue = -1.0;
      state.negSinValue = 1.0;
      state.negCosValue = 0.0;
      state.centerX = state.rotationSource;
      state.centerY = state.rotationTarget;
    } else {
      if ((state.rotation == -90) || (state.rotation == 270)) {
        state.cosValue = 0.0;
        state.sinValue = 1.0;
        state.negSinValue = -1.0;
        state.negCosValue = 0.0;
        state.centerX = state.rotationSource;
        state.centerY = state.rotationTarget;
      } else {
        if ((state.rotation == 180) || (state.rotation == -180)) {
          state.cosValue = -1.0;
          state.sinValue = 0.0;
          state.negSinValue = 0.0;
          state.negCosValue = -1.0;
          state.centerX = state.rotationSource;
          state.centerY = state.rotationTarget;
        }
      }
    }
    state.clipX = 0.0;
    state.clipY = 0.0;
    state.clipWidth = 0.0;
    state.clipHeight = 1.0;
    state.zoom = 100.0;
    state.alpha = 0.0;
    state.flags = 0;
    state.frameCount = 0;
    state.lastIndex = 0;
    state.pageIndex = 0;
    state.cachedBitmap = null;
    state.cachedPath = null;
    state.fontChainHolder.pFontChain = null;
  }

  static void refreshBuffer(PdfDocumentState state) {
    // Allocation happens only when one of the three sizes differs from the values cached at the
    // last allocation.
    if ((state.cachedWidth != state.widthScale) || (state.cachedScale != state.heightScale) || (state.cachedSource != state.sourceWidth)) {
      allocateBuffer(state.pageHeight, state.widthScale, state.heightScale, state.sourceWidth);
      // The sizes are cached only after allocateBuffer returns, so a call that throws leaves the
      // old values and the next call tries again.
      state.cachedWidth = state.widthScale;
      state.cachedScale = state.heightScale;
      state.cachedSource = state.sourceWidth;
    }
  }

}

/* Stands in for the AFP transform library afp2webd that the AFP engine (viewer/CMBODDocumentEngine.java) loads
   before the AFP2HTML converter; the engine calls nothing in it, and the converter stand-in converts nothing. */
typedef int afp2webd_holds_nothing;

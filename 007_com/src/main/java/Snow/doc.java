package Snow;

public class doc {

  static byte[] decodeStub( Snowbnd gb_s, MultiSourceReader src_s,
                     int ii, int jj[], int kk[] ) {
    return( null );
  }

  static int checkStub( MultiSourceReader src_s, Snowbnd gb_s ) {
    return( -33 );
  }

  static final int openStub( int noManage, Snowbnd gb_s, MultiSourceReader src_s ) {
    return( -33 );
  }

  static int sizeStub( int aa, int bb ) {
    return( -33 );
  }

  public static boolean isStubbed() { return( true ); }
}

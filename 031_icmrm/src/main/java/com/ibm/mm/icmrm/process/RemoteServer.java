package com.ibm.mm.icmrm.process;

/**
 * The credentials that a remote resource manager accepted, kept by the asset that sends to it so
 * later transfers to the same server authorize at once.
 */
public class RemoteServer
{
  public final String authType;
  public final String uidpw;

  public RemoteServer(RMMovableAsset asset, short serverId, String authType, String uidpw) {
    this.authType = authType;
    this.uidpw = uidpw;
  }
}

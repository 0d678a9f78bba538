package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKPidICM;

/**
 * Represents a simple class constructed from a DKLink and an action.
 * Can be thought of as a DKLink with a flag.
 *
 */
class PLink {
        private DKLink link;
        /**
         * This field is package-private, so classes in this package can change the action after
         * construction.
         */
        short action;

        /**
        *  Constructs a link.
        *
        *  @param link a link to represent.
        *  @param action an action; currently either 1 (for create) or 2 (for delete)
        */
        public PLink(DKLink link, short action) {
                this.link = link;
                this.action = action;
        }

        /**
        * Returns the DKLink represented by this object.
        *
        * @return the represented link.
        */
        public DKLink getDKLink() {
                return this.link;
        }

        /**
        * Returns the action associated with the link represented by this object.
        * Currently either 1(create) or 2(delete).
        *
        * @return the action.
        */
        public short getAction() {
                return this.action;
        }

        /**
        * Returns the source DKDDO for this link.
        *
        * @return a DKDDO source.
        */
        public DKDDO getSource() {
                // The source, target and link item are cast to DKDDO. An object of another type
                // throws ClassCastException.
                return (DKDDO) this.link.getSource();
        }

        /**
        * Returns the target DKDDO for this link.
        *
        * @return a DKDDO target.
        */
        public DKDDO getTarget() {
                return (DKDDO) this.link.getTarget();
        }

        /**
        * Returns the item DKDDO for this link.
        *
        * @return a DKDDO link item.
        */
        public DKDDO getLinkDDO() {
                return (DKDDO) this.link.getLinkItem();
        }

        /**
        * Returns the link type name for this link.
        *
        * @return the link type name.
        */
        public String getLinkTypeName() {
                return this.link.getTypeName();
        }

        /**
         * Output looks like ('+'T1[id1] --(L)--> T2[id2] , NULL). An action other than 1 or 2
         * prints no marker. Null endpoints and null pids print text markers instead, but a null
         * link throws NullPointerException.
         */
        public String toString() {
                DKDDO src = (DKDDO) link.getSource();
                DKDDO tar = (DKDDO) link.getTarget();
                DKDDO item = (DKDDO) link.getLinkItem();
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                if (this.getAction() == 1) {
                        sb.append("'+'");
                } else if (this.getAction() == 2) {
                        sb.append("'-'");
                }

                // append source
                if (src != null && ((DKPidICM) src.getPidObject()) != null) {
                        sb.append(src.getObjectType());
                        sb.append("[");
                        sb.append(((DKPidICM) src.getPidObject()).getItemId());
                        sb.append("]");
                } else if (src == null) {
                        sb.append("SOURCE DDEO IS NULL");
                } else {
                        sb.append("SOURCE PID IS NULL");
                }

                // append link type name
                sb.append(" --(" + link.getTypeName() + ")--> ");

                // append target
                if (tar != null && ((DKPidICM) tar.getPidObject()) != null) {
                        sb.append(tar.getObjectType());
                        sb.append("[");
                        sb.append(((DKPidICM) tar.getPidObject()).getItemId());
                        sb.append("]");
                } else if (tar == null) {
                        sb.append("TARGET DDO IS NULL");
                } else {
                        sb.append("TARGET PID IS NULL");
                }

                // append link item
                sb.append(" , ");
                if (item == null) {
                        sb.append("NULL");
                } else {
                        if (((DKPidICM) item.getPidObject()) == null) {
                                sb.append("LINK ITEM PID IS NULL");
                        } else {
                                sb.append(item.getObjectType());
                                sb.append("[");
                                sb.append(((DKPidICM) item.getPidObject()).getItemId());
                                sb.append("]");
                        }
                }

                sb.append(")");
                return sb.toString();
        }

        /**
         * Produces the same format as toString(), without the action marker. A null link gives
         * "(null)".
         */
        public static String toString(DKLink flink) {
            if (flink == null) {
                return "(null)";
            }
            DKDDO src = (DKDDO) flink.getSource();
            DKDDO tar = (DKDDO) flink.getTarget();
            DKDDO item = (DKDDO) flink.getLinkItem();
            StringBuffer sb = new StringBuffer();
            sb.append("(");

            // append source
            if (src != null && ((DKPidICM) src.getPidObject()) != null) {
                    sb.append(src.getObjectType());
                    sb.append("[");
                    sb.append(((DKPidICM) src.getPidObject()).getItemId());
                    sb.append("]");
            } else if (src == null) {
                    sb.append("SOURCE DDEO IS NULL");
            } else {
                    sb.append("SOURCE PID IS NULL");
            }

            // append link type name
            sb.append(" --(" + flink.getTypeName() + ")--> ");

            // append target
            if (tar != null && ((DKPidICM) tar.getPidObject()) != null) {
                    sb.append(tar.getObjectType());
                    sb.append("[");
                    sb.append(((DKPidICM) tar.getPidObject()).getItemId());
                    sb.append("]");
            } else if (tar == null) {
                    sb.append("TARGET DDO IS NULL");
            } else {
                    sb.append("TARGET PID IS NULL");
            }

            // append link item
            sb.append(" , ");
            if (item == null) {
                    sb.append("NULL");
            } else {
                    if (((DKPidICM) item.getPidObject()) == null) {
                            sb.append("LINK ITEM PID IS NULL");
                    } else {
                            sb.append(item.getObjectType());
                            sb.append("[");
                            sb.append(((DKPidICM) item.getPidObject()).getItemId());
                            sb.append("]");
                    }
            }

            sb.append(")");
            return sb.toString();
        }
}

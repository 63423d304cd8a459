/*
 * Mutable pairing of a screen-name tag with fragment data; toString puts the tag in single quotes
 * and prints either field as null when unset.
 */
package app.session2;

public final class UxCamFragmentDataAssociation {

    public FragmentData uxCamFragmentData;
    public String tagScreenName;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UXCamFragmentDataAssociate{tagScreenName='");
        builder.append(this.tagScreenName);
        builder.append("', uxCamFragmentData=");
        builder.append(this.uxCamFragmentData);
        builder.append('}');
        return builder.toString();
    }
}

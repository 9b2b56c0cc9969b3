// Stand-in for ShareSDK's SMS platform (cn.sharesdk.system.text.ShortMessage): the package is not
// served. Only the platform name the app hides from the share dialog.
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}

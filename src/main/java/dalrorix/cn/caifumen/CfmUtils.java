/*
 * Declares a final class with no members.
 */
package dalrorix.cn.caifumen;

public final class CfmUtils {

}

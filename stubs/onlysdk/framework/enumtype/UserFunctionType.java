/* Stand-in for the channel SDK, which no registry serves: the functions the user plugin may support. */
package onlysdk.framework.enumtype;

public enum UserFunctionType {
	kUserFuncTypeLogIn, kUserFuncTypeGuestRegister, kUserFuncTypeShowExitScreen, kUserFuncTypeShowPauseScreen,
	kUserFuncTypeEnterPlatformCenter, kUserFuncTypeEnterForum, kUserFuncTypeFeedback,
	kUserFuncTypeEnterService, kUserFuncTypeAntiAddictionQuery
}

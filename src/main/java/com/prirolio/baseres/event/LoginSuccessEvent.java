package com.prirolio.baseres.event;

/**
 * @describe 登陆成功事件
 */

public class LoginSuccessEvent {
}

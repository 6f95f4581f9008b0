package com.prirolio.baseres.event;

/**
 * @describe 银行卡添加成功
 */

public class BankAddEvent {
}

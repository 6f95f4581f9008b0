package com.prirolio.baseres.event;

/**
 * @describe 认证完成
 */

public class CertificationFinishEvent {
}

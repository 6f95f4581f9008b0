package com.prirolio.social;

import static host.Host.login;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendRule;

/**
 * Base of the social tests: the backend stand-in and a logged-in user; screens are reached, read
 * and tapped with host.Host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        login("{\"id\":\"u1\",\"mobile\":\"138\",\"group\":{\"mine_count\":0,\"max_count\":3}}");
    }
}

package com.prirolio.user.information;

import com.prirolio.baseres.ui.ImageHolderView;

/**
 * One page of the album banner on the profile: the photo at the page's url, filling the page.
 */
public class AlbumHolderView extends ImageHolderView {
}

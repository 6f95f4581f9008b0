package com.prirolio.social.group.page;

import com.prirolio.baseres.ui.ImageHolderView;

/**
 * Banner page showing one picture of the group, given by its url.
 */
public class PageImageHolderView extends ImageHolderView {
}

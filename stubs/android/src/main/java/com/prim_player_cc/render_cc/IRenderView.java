package com.prim_player_cc.render_cc;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) render view type: the view a decoder draws
 * into. The stand-in draws nothing.
 */
public interface IRenderView {
}

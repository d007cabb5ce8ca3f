// Stand-in for the card-stack-view library's SwipeAnimationSetting (not served): the direction and
// duration of a swipe started by CardStackView.swipe().
package com.yuyakaido.android.cardstackview;

public class SwipeAnimationSetting {
    final Direction direction;
    final int duration;

    private SwipeAnimationSetting(Direction direction, int duration) {
        this.direction = direction;
        this.duration = duration;
    }

    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = 200;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration);
        }
    }
}

// Stand-in for Firebase JobDispatcher's Job (firebase-jobdispatcher is not served): a JobService class and a tag.
package com.firebase.jobdispatcher;

public class Job {
    final Class<? extends JobService> service;
    final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Checks only that a service and a tag are set, whereas the library's builder, got from
         * FirebaseJobDispatcher.newJobBuilder, validates the whole job.
         */
        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("a job needs a service and a tag");
            }
            return new Job(service, tag);
        }
    }
}

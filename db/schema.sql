-- The crawler's tables, for MariaDB. A null id, as the first insert into urls gives, takes the
-- next number; a url already present fails its insert.
create table if not exists urls (
    id int not null auto_increment primary key,
    url varchar(255) not null unique,
    msg varchar(255)
);

create table if not exists facts (
    subject varchar(255),
    predicate varchar(255),
    object varchar(255),
    id int
);
